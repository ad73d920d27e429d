/*
 * Start screen for choosing how content is loaded: Xtreme Codes, a Stalker portal, or an M3U
 * playlist by URL or local file. History, registration and speed test each open their own
 * activity. On creation it picks a TV/tablet or phone layout, and if a login type is stored it
 * re-authenticates at once. The language index, the same preference key MainActivity reads for its
 * titles, is changed through a single-choice dialog, saved, and applied by change_language, which
 * relabels the buttons.
 */
package zalrafen.europaiptv;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.developer.filepicker.controller.DialogSelectionListener;
import com.developer.filepicker.model.DialogProperties;
import com.developer.filepicker.view.FilePickerDialog;
import com.google.android.material.textfield.TextInputEditText;

import zalrafen.europaiptv.Network_Operations.network_operations;
import zalrafen.europaiptv.Network_Operations.network_operations_xc;
import zalrafen.europaiptv.SpeedTest.speed_test;
import zalrafen.europaiptv.Utils.Utils;

import java.io.File;

public class MainPage extends AppCompatActivity {

    Button xc_btn , stalker_btn , m3u_btn , history_btn , register_btn , speed_test_btn;
    TextView change_language ;

    /**
     * The order here defines the stored index: 0 English, 1 German, 2 Turkish, matching the
     * branches in change_language and MainActivity.
     */
    String[] languages = {"English", "German" , "Turkish"};
    /**
     * Loaded from preferences in onCreate so the language dialog opens with the current choice
     * checked.
     */
    int selectedLanguageIndex = 0;
    String language ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Both layouts must contain every view id looked up below, or findViewById returns null
        // and the listener setup throws.
        if(Utils.checkIsTelevision(this) || Utils.isTablet(MainPage.this)){
            setContentView(R.layout.main_page_for_tv);
        }else {
            setContentView(R.layout.activity_main_page);
        }

        selectedLanguageIndex = Utils.getSharedPreferences(this).getInt("selectedLanguageIndex",0);

        // re-authenticate a previously saved login
        if (Utils.getSharedPreferences(this).getString("type",null) != null){
            // Null was ruled out just above, so equals cannot throw here. Stalker sends url and
            // mac; any other stored type, including unknown values, takes the XC login with url,
            // username and password.
            if (Utils.getSharedPreferences(this).getString("type",null).equals("Stalker")){
                network_operations.Authenticate(
                        Utils.getSharedPreferences(this).getString("url",null),
                        Utils.getSharedPreferences(this).getString("mac",null),
                        MainPage.this);
            }else {
                network_operations_xc.login(
                        Utils.getSharedPreferences(this).getString("url",null),
                        Utils.getSharedPreferences(this).getString("username",null),
                        Utils.getSharedPreferences(this).getString("password",null),
                        MainPage.this);
            }
        }

        xc_btn = findViewById(R.id.xc_btn);
        // setFocusedByDefault exists only from API 26, so older devices skip it; on remote-driven
        // devices this gives the XC button initial focus.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            xc_btn.setFocusedByDefault(true);
        }

        change_language = findViewById(R.id.change_language);
        change_language.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainPage.this);
                builder.setTitle("Choose Language");
                // A tap saves the index at once with apply(), relabels the buttons and dismisses
                // the dialog, so there is no separate confirm step.
                builder.setSingleChoiceItems(languages, selectedLanguageIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectedLanguageIndex = which;
                        language = languages[selectedLanguageIndex];
                        Utils.getSharedPreferences(MainPage.this).edit().putInt("selectedLanguageIndex",selectedLanguageIndex).apply();
                        change_language();
                        dialog.dismiss();
                    }
                }).show();
            }
        });
        // Draws a highlight only while the label has focus, giving D-pad users a visible cursor on
        // this text view.
        change_language.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    v.setBackground(getResources().getDrawable(R.drawable.highlight));
                }else {
                    v.setBackground(null);
                }
            }
        });


        stalker_btn = findViewById(R.id.stalker_btn);
        m3u_btn = findViewById(R.id.m3u_btn);
        history_btn = findViewById(R.id.history_btn);
        register_btn = findViewById(R.id.register_btn);
        speed_test_btn = findViewById(R.id.speed_test);


        speed_test_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainPage.this, speed_test.class));
            }
        });


        xc_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainPage.this , options_page.class));
            }
        });



        stalker_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainPage.this , StalkerLogin.class));
            }
        });



        m3u_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open_url_dialog();
            }
        });




        register_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainPage.this , browser.class);
                intent.putExtra("link","https://www.streamshop.example/angebote/");
                startActivity(intent);
            }
        });

        history_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainPage.this , History.class));
            }
        });



        // This call must come after every button has been looked up, because change_language
        // writes to all of them and would hit null fields earlier.
        change_language();

    }


    /**
     * Select removes the stored type, so a later start of this screen skips the automatic
     * re-login, then opens channels_page with the typed text as m3u_url. That text is passed as
     * typed, empty included. The neutral button opens the file picker, and Cancel only closes the
     * dialog.
     */
    private void open_url_dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Import Playlist from Internet");
        builder.setMessage("Enter Valid Playlist Url");

        View dailog = getLayoutInflater().inflate(R.layout.enter_url_layout , null);
        TextInputEditText url = dailog.findViewById(R.id.url);

        builder.setView(dailog);

        builder.setPositiveButton("Select", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Utils.getSharedPreferences(MainPage.this).edit().remove("type").apply();
                startActivity(new Intent(MainPage.this , channels_page.class).putExtra("m3u_url" , url.getText().toString()));
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setNeutralButton("Select from Storage", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openFilePicker();
            }
        })
                .show();

    }

    /**
     * Sets the root, error directory and starting offset to the same path, and lists only files
     * with the m3u extension.
     */
    private void openFilePicker() {
        DialogProperties properties = new DialogProperties();
        // single selection of files only
        properties.selection_mode = 0;
        properties.selection_type = 0;
        properties.root = new File("mnt");
        properties.error_dir = new File("mnt");
        properties.offset = new File("mnt");
        properties.extensions = new String[]{"m3u"};
        FilePickerDialog dialog = new FilePickerDialog(MainPage.this,properties);
        dialog.setTitle("Select a M3U File");

        dialog.setDialogSelectionListener(new DialogSelectionListener() {
            @Override
            public void onSelectedFilePaths(String[] filepaths) {
                //files is the array of the paths of files selected by the Application User.
                try {
                    Log.e("file_path", filepaths[0]);
                    startActivity(new Intent(MainPage.this , channels_page.class).putExtra("file_path" , filepaths[0]));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        dialog.show();

    }

    /**
     * Each block reads the stored index again and picks one of three labels: 1 German, 2 Turkish,
     * any other value English, so an unexpected index falls back to English. It runs after
     * onCreate's lookups and after each dialog choice.
     */
    private void change_language() {
        if (Utils.getSharedPreferences(MainPage.this).getInt("selectedLanguageIndex",0) == 1){
            xc_btn.setText("Verwenden Sie XC");
        }else if (Utils.getSharedPreferences(MainPage.this).getInt("selectedLanguageIndex",0) == 2){
            xc_btn.setText("Xtreme Kodlarını Kullanın");
        }else {
            xc_btn.setText("Login Using Xtreme Codes");
        }

        if (Utils.getSharedPreferences(MainPage.this).getInt("selectedLanguageIndex",0) == 1){
            stalker_btn.setText("Verwenden Sie Stalker");
        }else if (Utils.getSharedPreferences(MainPage.this).getInt("selectedLanguageIndex",0) == 2){
            stalker_btn.setText("Stalker Portalını Kullan");
        }else {
            stalker_btn.setText("Login Using Stalker");
        }


        if (Utils.getSharedPreferences(MainPage.this).getInt("selectedLanguageIndex",0) == 1){
            register_btn.setText("Registrieren");
        }else if (Utils.getSharedPreferences(MainPage.this).getInt("selectedLanguageIndex",0) == 2){
            register_btn.setText("Kayıt ol");
        }else {
            register_btn.setText("Register");
        }

        if (Utils.getSharedPreferences(MainPage.this).getInt("selectedLanguageIndex",0) == 1){
            speed_test_btn.setText("Geschwindigkeitstest");
        }else if (Utils.getSharedPreferences(MainPage.this).getInt("selectedLanguageIndex",0) == 2){
            speed_test_btn.setText("Hız testi");
        }else {
            speed_test_btn.setText("Speed Test");
        }

        if (Utils.getSharedPreferences(MainPage.this).getInt("selectedLanguageIndex",0) == 1){
            history_btn.setText("Geschichte");
        }else if (Utils.getSharedPreferences(MainPage.this).getInt("selectedLanguageIndex",0) == 2){
            history_btn.setText("Tarih");
        }else {
            history_btn.setText("History");
        }

        if (Utils.getSharedPreferences(MainPage.this).getInt("selectedLanguageIndex",0) == 1){
            change_language.setText("Sprache ändern");
        }else if (Utils.getSharedPreferences(MainPage.this).getInt("selectedLanguageIndex",0) == 2){
            change_language.setText("Dili değiştir");
        }else {
            change_language.setText("Change Language");
        }

        if (Utils.getSharedPreferences(MainPage.this).getInt("selectedLanguageIndex",0) == 1){
            m3u_btn.setText("Laden Sie M3u");
        }else if (Utils.getSharedPreferences(MainPage.this).getInt("selectedLanguageIndex",0) == 2){
            m3u_btn.setText("M3u yükle");
        }else {
            m3u_btn.setText("Load M3u Playlist");
        }


    }


}
