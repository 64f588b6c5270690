/*
 * Edits the domain held in SystemParam.httpPostQrcodeDomain. The field is prefilled from the
 * current value when the screen opens. On confirm, an empty input falls back to a fixed default
 * domain. The value is then saved to the global field and to a private preferences file, both
 * named "httpPostQrcodeDomain", and the screen closes. The activity also registers itself with
 * ExitApplication.
 */
package com.lornerix.phoneehd.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lornerix.phoneehd.R;
import com.lornerix.util.ExitApplication;
import com.lornerix.util.SystemParam;
import com.gartezo.tz.manage.socket.MessageBean;

/**
 * @description : 修改域名
 */
public class ChangeDomainNameActivity extends SuperActivity implements
        View.OnClickListener {
    private EditText commentEt;
    private Button confirmBtn;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_domain_name);
        ExitApplication.getInstance().addActivity(this);
        init();
        listener();
    }

    private void init() {
        commentEt = (EditText) findViewById(R.id.change_domain_name_et);
        confirmBtn = (Button) findViewById(R.id.change_domain_name_save_btn);
        // Shows the value currently in use so the user edits it instead of retyping it.
        commentEt.setText(SystemParam.httpPostQrcodeDomain);
    }

    private void listener() {
        confirmBtn.setOnClickListener(this);
    }

    @Override
    public void refresh(MessageBean message) {
        super.refresh(message);
    }

    @Override
    public void onClick(View v) {
        if (v == confirmBtn) {
            // An empty string resets the domain to the built-in default; any other text, even
            // whitespace, is stored as typed.
            if (commentEt.getText().toString().equals("") || commentEt.getText().toString() == null) {
                SystemParam.httpPostQrcodeDomain = "http://emenu.example";
            } else {
                SystemParam.httpPostQrcodeDomain = commentEt.getText().toString();
            }
            // Persisting under the same file and key name lets the setting outlive the process,
            // while the static field serves the running app.
            SharedPreferences preferences = getSharedPreferences("httpPostQrcodeDomain", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("httpPostQrcodeDomain",
                    SystemParam.httpPostQrcodeDomain);
            // commit writes synchronously before finish, so the value is on disk when the screen
            // closes.
            editor.commit();
            finish();
        }
    }

    protected void onDestroy() {
        super.onDestroy();
    }

}
