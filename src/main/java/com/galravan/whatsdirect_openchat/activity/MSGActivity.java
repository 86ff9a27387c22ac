/*
 * Reads a phone number and a message and, on tap, opens the chat link built by DirectNumActivity's
 * static helpers with both filled in. The click handler reduces the number to digits and marks
 * each empty field with its own error. It starts a view intent only when both fields are filled.
 */
package com.galravan.whatsdirect_openchat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.galravan.whatsdirect_openchat.R;

/**
 * Opens a chat with a number that is not among the contacts, with a message typed in.
 */
public class MSGActivity extends AppCompatActivity {
    EditText numberView;
    EditText messageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg);
        numberView = (EditText) findViewById(R.id.etNumber);
        messageView = (EditText) findViewById(R.id.etMessage);
        Button sendView = (Button) findViewById(R.id.btnSend);
        sendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String digits = DirectNumActivity.digitsOf(numberView.getText());
                // The message is not trimmed, so a message of only spaces counts as filled and is
                // sent.
                String message = messageView.getText().toString();
                // Both checks run before the shared return, so a tap with both fields empty marks
                // both fields at once rather than only the first.
                if (digits.isEmpty()) {
                    numberView.setError(getString(R.string.error_number));
                }
                if (message.isEmpty()) {
                    messageView.setError(getString(R.string.error_message));
                }
                // Example: number "+1 555" with an empty message gives digits "1555" but still
                // returns here, so no chat opens.
                if (digits.isEmpty() || message.isEmpty()) {
                    return;
                }
                startActivity(new Intent(Intent.ACTION_VIEW, DirectNumActivity.chatLink(digits, message)));
            }
        });
    }
}
