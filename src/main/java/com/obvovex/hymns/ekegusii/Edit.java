package com.obvovex.hymns.ekegusii;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Edits one hymn's title and stanza, saves them and opens the hymn again in the pager.
 */
public class Edit extends AppCompatActivity {
    EditText edTitle, edStanza;
    Button btnSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);

        final String number = getIntent().getStringExtra("number");
        edTitle = findViewById(R.id.edTitle);
        edStanza = findViewById(R.id.edStanza);
        edTitle.setText(getIntent().getStringExtra("title"));
        edStanza.setText(getIntent().getStringExtra("stanza"));

        btnSave = findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DBHelper(Edit.this).updateSong(Integer.parseInt(number),
                        edTitle.getText().toString(), edStanza.getText().toString());
                Toast.makeText(getApplicationContext(), "Song saved!", Toast.LENGTH_SHORT).show();
                // The pager was closed on the way here, so the hymn is opened again.
                Intent intent = new Intent("com.obvovex.hymns.ekegusii.Song");
                intent.putExtra("number", number);
                startActivity(intent);
                finish();
            }
        });
    }
}
