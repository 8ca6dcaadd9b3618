/*
 * Shows the group-creation layout and nothing more.
 */
package com.elvatia.weixiaomi.view.activity.address;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.elvatia.weixiaomi.R;

public class CreateGroupActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creat_group);
    }
}
