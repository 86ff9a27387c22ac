/*
 * Takes a message and hands it to the chat app's own send screen instead of a link, so the user
 * picks the recipient there. An empty message gets an error on its field and sends nothing.
 * Otherwise a plain-text send intent carrying the message is started. A short toast takes its
 * place when no activity in that package accepts it.
 */
package com.galravan.whatsdirect_openchat.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.galravan.whatsdirect_openchat.R;

/**
 * Sends a message to a contact chosen in the chat app.
 */
public class PlainMSGActivity extends AppCompatActivity {
    EditText messageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_msg);
        messageView = (EditText) findViewById(R.id.etMessage);
        Button sendView = (Button) findViewById(R.id.btnSend);
        sendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message = messageView.getText().toString();
                if (message.isEmpty()) {
                    messageView.setError(getString(R.string.error_message));
                    return;
                }
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("text/plain");
                send.putExtra(Intent.EXTRA_TEXT, message);
                // Pinning the intent to one package skips the system chooser. When that package is
                // absent, startActivity throws ActivityNotFoundException, which is caught below.
                send.setPackage("com.whatsapp");
                try {
                    startActivity(send);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(PlainMSGActivity.this, R.string.app_not_installed, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
