/*
 * Shows the details of one hymn, taken entirely from string extras of the Intent that started the
 * activity. onCreate binds seven labels and sets the window title from the number and title
 * extras. It then fills each label with its extra or, when that extra is missing or empty, with a
 * fixed placeholder. The action bar's up arrow is turned on there and handled in
 * onOptionsItemSelected, which closes the screen.
 */
package com.obvovex.hymns.ekegusii;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;

public class AboutHymn extends AppCompatActivity {
    private TextView lblNum, lbltitle, lblauthor, lbltopic, lblEnTitle, lblEngNum, lbldoh;
    /**
     * Hold the extras as read in onCreate; any of them may be null when the sender left that key
     * out.
     */
    String title, kiswTitle, kiswNum, engTitle, engNumber, number, doh, author, scripture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_hymn);

        lbltitle = findViewById(R.id.lbltitle);
        lblNum = findViewById(R.id.lblNumber);
        lblauthor = findViewById(R.id.lblAuthor);
        lbltopic = findViewById(R.id.lbltopic);
        lblEnTitle = findViewById(R.id.lblEngtitle);
        lblEngNum = findViewById(R.id.lblEngNumber);
        lbldoh = findViewById(R.id.doh);

        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        number = intent.getStringExtra("number");
        // The title bar reads as number, colon, title; number "12" and title "Title" give "12:
        // Title".
        setTitle(number + ": " + title);
        kiswTitle = intent.getStringExtra("kisw_title");
        kiswNum = intent.getStringExtra("kisw_number");
        // Every label follows the same rule: a null or empty extra is replaced by a placeholder,
        // so no label is left blank.
        if (kiswTitle != null && !kiswTitle.isEmpty())
            lbltitle.setText(kiswTitle);
        else
            lbltitle.setText("Title not Available!");

        if (kiswNum != null && !kiswNum.isEmpty())
            lblNum.setText(kiswNum);
        else
            lblNum.setText("Number not Available!");

        engTitle = intent.getStringExtra("eng_title");
        if (engTitle != null && !engTitle.isEmpty())
            lblEnTitle.setText(engTitle);
        else
            lblEnTitle.setText("Title not Available!");

        engNumber = intent.getStringExtra("eng_number");
        if (engNumber != null && !engNumber.isEmpty())
            lblEngNum.setText(engNumber);
        else
            lblEngNum.setText("Number not Available!");

        doh = intent.getStringExtra("doh");
        if (doh != null && !doh.isEmpty())
            lbldoh.setText(doh);
        else
            lbldoh.setText("Not Available!");

        author = intent.getStringExtra("author");
        if (author != null && !author.isEmpty())
            lblauthor.setText(author);
        else
            lblauthor.setText("Unknown");

        scripture = intent.getStringExtra("scripture");
        if (scripture != null && !scripture.isEmpty())
            lbltopic.setText(scripture);
        else
            lbltopic.setText("Not Available!");

        // The up arrow's press arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retval = true;
        // Up calls finish(), which removes this activity from the back stack. Any other item goes
        // to the superclass, and its result is returned.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                retval = super.onOptionsItemSelected(item);
                break;
        }
        return retval;
    }
}
