/*
 * Login screen that picks a layout by device. TVs and tablets get activity_login, with tablets
 * locked to landscape, and every other device gets mobile_login. Both layouts offer the same two
 * routes through different view ids. The first is a host, username and password form checked in
 * order and sent to network_operations_xc.login. The second is an M3U link dialog whose text goes
 * to Utils.break_link. The window is made full screen in both cases.
 */
package zalrafen.europaiptv;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import zalrafen.europaiptv.Network_Operations.network_operations_xc;
import zalrafen.europaiptv.Utils.Utils;

public class options_page extends AppCompatActivity {
     /**
      * Bound from different view ids depending on which layout onCreate chose.
      */
     EditText host,username,password;
     TextView m3u_login;
     Button xtreme_codes_api_button,m3u_btn;
    /**
     * These three layouts and m3u_btn are set only by if_app_running_on_mobile.
     */
    TextInputLayout host_textinputlayout;
    TextInputLayout username_textinputlayout;
    TextInputLayout password_textinputlayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A device reported as both TV and tablet still gets the landscape lock, because the
        // tablet check is repeated inside.
        if (Utils.checkIsTelevision(this) || Utils.isTablet(this)) {
            setContentView(R.layout.activity_login);
            if (Utils.isTablet(this))
            {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            host = findViewById(R.id.et_sever_url);
            username = findViewById(R.id.et_username);
            password = findViewById(R.id.et_password);
            xtreme_codes_api_button = findViewById(R.id.bt_submit);
            m3u_login = findViewById(R.id.m3u_login);
            // The views above must be bound before this call, because the listeners it attaches
            // dereference them.
            if_app_is_running_on_tv();
        }
        else {
            setContentView(R.layout.mobile_login);
            if_app_running_on_mobile();
        }
    }

    /**
     * Attaches the form and M3U listeners for the TV and tablet layout. A click sets at most one
     * error, checking username first, then password, then host.
     */
    private void if_app_is_running_on_tv() {
        xtreme_codes_api_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (username.getText().toString() != null && !username.getText().toString().isEmpty())
                {
                    if (password.getText().toString() != null && !password.getText().toString().isEmpty())
                    {
                        if (host.getText().toString() == null || host.getText().toString().isEmpty())
                        {
                            host.setError("Enter your Server Url");
                        } else if (!host.getText().toString().startsWith("http://") && !host.getText().toString().startsWith("https://"))
                        {
                            host.setError("Invalid Portal Url");
                        }
                        else
                        {
                            // A missing trailing slash is appended, so an entry ending in :8080 is
                            // sent ending in :8080/, and one already ending in / is sent
                            // unchanged.
                            String url=host.getText().toString();
                            if (!url.endsWith("/"))
                            {
                                url+="/";
                            }
                            network_operations_xc.login(url, username.getText().toString(), password.getText().toString(), options_page.this);
                        }
                    }
                    else
                    {
                        password.setError("Enter Your Password");
                    }
                }
                else
                {
                    username.setError("Enter Your Username");
                }
            }
        });
        // The M3U entry is a TextView, so it gets its own focus handling: highlight when focused
        // and a transparent background otherwise.
        m3u_login.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    v.setBackground(getResources().getDrawable(R.drawable.highlight));
                } else {
                    v.setBackground(getResources().getDrawable(R.drawable.transparent_list_item));
                }
            }
        });
        m3u_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click inflates a fresh dialog view, and the link field is looked up inside
                // that view.
                View view = LayoutInflater.from(options_page.this).inflate(R.layout.m3u_login_dialog, null);
                TextInputEditText m3u_link = view.findViewById(R.id.email_txt);
                AlertDialog m3u_login_dialog = new AlertDialog.Builder(options_page.this)
                        .setTitle("Login with M3U Link")
                        .setMessage("Enter Your M3U Link")
                        .setPositiveButton("Login", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }

                        })
                        .setView(view)
                        .create();
                m3u_login_dialog.show();
                // Setting the button's listener after show() stops a click from closing the dialog
                // automatically, so an empty link keeps it open with an error. getButton returns
                // null before show().
                m3u_login_dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (m3u_link.getText().toString() == null || m3u_link.getText().toString().isEmpty()) {
                            m3u_link.setError("Enter Your M3U Link");
                        } else {
                            // A non-empty link goes to Utils.break_link and the dialog is not
                            // dismissed here.
                            Utils.break_link(m3u_link.getText().toString(), options_page.this);
                        }
                    }
                });
                // Cancel is rewired as well, because this listener replaces the builder's, and it
                // dismisses the dialog itself.
                m3u_login_dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        m3u_login_dialog.dismiss();
                    }
                });
            }
        });

    }
    /**
     * Mobile counterpart. It binds its own view ids and repeats the same checks and dialog, with
     * "Enter Server URL" as the empty-host message and m3u_btn opening the dialog.
     */
    private void if_app_running_on_mobile()
    {
        host_textinputlayout=findViewById(R.id.host_textinputlayout);
        username_textinputlayout=findViewById(R.id.username_textinputlayout);
        password_textinputlayout=findViewById(R.id.password_textinputlayout);
        m3u_btn=findViewById(R.id.m3u_btn);

        host=findViewById(R.id.hostEditText);
        username=findViewById(R.id.usernameEditText);
        password=findViewById(R.id.passwordEditText);
        xtreme_codes_api_button=findViewById(R.id.login_btn);
        xtreme_codes_api_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (username.getText().toString() != null && !username.getText().toString().isEmpty())
                {
                    if (password.getText().toString() != null && !password.getText().toString().isEmpty())
                    {
                        if (host.getText().toString() == null || host.getText().toString().isEmpty())
                        {
                            host.setError("Enter Server URL");
                        } else if (!host.getText().toString().startsWith("http://") && !host.getText().toString().startsWith("https://"))
                        {
                            host.setError("Invalid Portal Url");
                        }
                        else
                        {
                            // A trailing slash is appended only when missing, as in the TV form.
                            String url=host.getText().toString();
                            if (!url.endsWith("/"))
                            {
                                url+="/";
                            }
                            network_operations_xc.login(url, username.getText().toString(), password.getText().toString(), options_page.this);
                        }
                    }
                    else
                    {
                        password.setError("Enter Your Password");
                    }
                }
                else
                {
                    username.setError("Enter Your Username");
                }
            }
        });
        m3u_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View view = LayoutInflater.from(options_page.this).inflate(R.layout.m3u_login_dialog, null);
                TextInputEditText m3u_link = view.findViewById(R.id.email_txt);
                AlertDialog m3u_login_dialog = new AlertDialog.Builder(options_page.this)
                        .setTitle("Login with M3U Link")
                        .setMessage("Enter Your M3U Link")
                        .setPositiveButton("Login", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }

                        })
                        .setView(view)
                        .create();
                m3u_login_dialog.show();
                // Attached after show() so an empty link leaves the dialog open with the error
                // shown on the field.
                m3u_login_dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (m3u_link.getText().toString() == null || m3u_link.getText().toString().isEmpty()) {
                            m3u_link.setError("Enter Your M3U Link");
                        } else {
                            Utils.break_link(m3u_link.getText().toString(), options_page.this);
                        }
                    }
                });
                m3u_login_dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        m3u_login_dialog.dismiss();
                    }
                });
            }
        });
    }

}
