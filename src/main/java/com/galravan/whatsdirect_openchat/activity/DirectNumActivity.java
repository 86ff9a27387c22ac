package com.galravan.whatsdirect_openchat.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.galravan.whatsdirect_openchat.R;

/**
 * Opens a chat with a number that is not among the contacts.
 */
public class DirectNumActivity extends AppCompatActivity {
    EditText numberView;

    /** Keeps only the digits of a typed number, e.g. "+1 (555) 010-2030" gives "15550102030". */
    static String digitsOf(CharSequence number) {
        return number.toString().replaceAll("[^0-9]", "");
    }

    /** The chat link for a number, with the message as its text when there is one. */
    static Uri chatLink(String digits, String message) {
        String link = "https://api.whatsapp.com/send?phone=" + digits;
        // A null message leaves the text parameter off entirely.
        if (message != null) {
            // Uri.encode keeps spaces and '&' from breaking the query, e.g. "Hi & bye" becomes
            // "Hi%20%26%20bye". The digits need no encoding.
            link += "&text=" + Uri.encode(message);
        }
        return Uri.parse(link);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_direct_num);
        numberView = (EditText) findViewById(R.id.etNumber);
        Button openView = (Button) findViewById(R.id.btnOpen);
        openView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String digits = digitsOf(numberView.getText());
                // A number of only symbols, e.g. "+ ( ) -", has no digits and opens nothing.
                if (digits.isEmpty()) {
                    numberView.setError(getString(R.string.error_number));
                    return;
                }
                startActivity(new Intent(Intent.ACTION_VIEW, chatLink(digits, null)));
            }
        });
    }
}
