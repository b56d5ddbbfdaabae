/*
 * Shows the main_dialog layout with an empty window title and no other behaviour.
 */
package com.obvovex.hymns.ekegusii;

import android.app.Activity;
import android.os.Bundle;

public class Start extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_dialog);
        setTitle("");

    }
}
