/*
 * Downloads the test file once and reports the average rate from the click to the last byte.
 * onCreate fills the field with a default address and wires the button to a scheme check, then to
 * measure. measure starts the Retrofit call and, once the headers arrive, counts the body's bytes
 * on a worker thread. Every result goes back to the TextView on the main thread.
 */
package zalrafen.europaiptv.SpeedTest;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.InputStream;
import java.util.Locale;

import okhttp3.HttpUrl;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import zalrafen.europaiptv.Network_Operations.XCService;
import zalrafen.europaiptv.R;
import zalrafen.europaiptv.Utils.Utils;

/**
 * Measures the download speed: fetches the test file at the address in the field through
 * XCService.DownloadFile and shows the rate in Mbit/s.
 */
public class speed_test extends AppCompatActivity {

    EditText address;
    TextView result;
    Button start;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_test);
        address = findViewById(R.id.speed_test_url);
        result = findViewById(R.id.speed_result);
        start = findViewById(R.id.start_test);
        address.setText(getString(R.string.speed_test_url));
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = address.getText().toString();
                // Only the scheme is checked here; HttpUrl.get in measure still throws on a URL it
                // cannot parse.
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    address.setError("Enter a valid Url");
                    return;
                }
                measure(url);
            }
        });
    }

    private void measure(String url) {
        result.setText("Testing...");
        // Taken before the call starts, so the rate also counts connecting and waiting for the
        // headers.
        final long started = System.nanoTime();
        Utils.getGsonClient(HttpUrl.get(url).resolve("/").toString()).create(XCService.class).DownloadFile(url).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (!response.isSuccessful()) {
                    result.setText("Speed test failed: HTTP " + response.code());
                    return;
                }
                // onResponse runs on the main thread, so the body is read on a thread of its own;
                // its bytes are counted and discarded.
                new Thread(() -> {
                    long bytes = 0;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = response.body().byteStream()) {
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            bytes += read;
                        }
                    } catch (Exception e) {
                        runOnUiThread(() -> result.setText("Speed test failed: " + e.getMessage()));
                        return;
                    }
                    // At least 1 ns, so a zero interval can't divide by zero. For example,
                    // 25,000,000 bytes in 4 s give 200 Mbit / 4 s = 50.00 Mbit/s, with a dot
                    // because of Locale.US.
                    double seconds = Math.max(1, System.nanoTime() - started) / 1e9;
                    String rate = String.format(Locale.US, "%.2f Mbit/s", bytes * 8 / 1e6 / seconds);
                    runOnUiThread(() -> result.setText(rate));
                }).start();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                result.setText("Speed test failed: " + t.getMessage());
            }
        });
    }
}
