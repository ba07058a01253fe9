/*
 * Turns a password and a site into an output string, shows it masked or in full, and can fill a
 * site list from a JSON array fetched over HTTP. Edits to either text field call
 * debounceGeneratePassword, which waits 300 ms on the main handler, runs Pwder.generatePassword on
 * a single background thread and posts the result back to the UI. A scheduled task polls the
 * source link every three seconds while extended mode is checked, fills srcSites and the spinner,
 * and reports status through setSrcLinkText. Both links, extended mode and the reveal flag are
 * kept in the "PwderSP" preferences. onDestroy stops both executors and nulls binding, which the
 * posted UI callbacks check before touching views.
 */
package ru.nt202.pwder;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Credentials;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;

import ru.nt202.pwder.databinding.ActivityMainBinding;

public class MainActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    private ActivityMainBinding binding;
    /**
     * Main-looper handler used both for the 300 ms debounce delay and for posting results back;
     * removeCallbacksAndMessages(null) clears every pending post on it, results included.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Single thread, so generations run one at a time in submission order; currentTask keeps only
     * the latest submission for cancelling.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private Future<?> currentTask;
    private final OkHttpClient client = new OkHttpClient().newBuilder().followRedirects(true).followSslRedirects(true).build();
    /**
     * Filled and read only on the scheduler thread; being a set, duplicate names in the fetched
     * array collapse to one entry.
     */
    private final Set<String> srcSites = new HashSet<>();
    /**
     * Single-thread scheduler, so polls never overlap; with a fixed delay, each poll starts three
     * seconds after the previous one ends.
     */
    private final ScheduledExecutorService scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
    private ArrayAdapter<String> dataAdapter = null;
    /**
     * The first onItemSelected call is swallowed, so only later selections write into the site
     * field.
     */
    private boolean wasUpdated = false;
    /**
     * Last generated value, kept apart from the view so the reveal toggle can swap it in and out;
     * its initial value equals the mask text, which the copy button rejects.
     */
    private String realOutput = "************";
    private boolean isOutputRevealed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Each watcher reads the other field's current text, so a change to either field
        // regenerates from both latest values.
        binding.password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String password = s.toString();
                EditText site = findViewById(R.id.site);
                String siteStr = site.getText().toString();
                debounceGeneratePassword(password, siteStr);
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
        binding.site.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                EditText passwordEt = findViewById(R.id.password);
                String password = passwordEt.getText().toString();
                String siteStr = s.toString();
                debounceGeneratePassword(password, siteStr);
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        binding.btnSrcLink.setOnClickListener(getOpenBrowserListener(binding.srcLink));
        binding.btnEditLink.setOnClickListener(getOpenBrowserListener(binding.editLink));

        // Only getView is overridden, so the collapsed spinner shows no selected item while the
        // dropdown rows stay visible.
        dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, new ArrayList<String>()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                view.setVisibility(View.GONE);
                return view;
            }
        };
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        binding.sites.setAdapter(dataAdapter);
        binding.sites.setOnItemSelectedListener(this);

        // Shared between the UI lambda and the scheduler thread; lastSucceededUrl stops refetching
        // a link once it has loaded.
        AtomicReference<String> lastSucceededUrl = new AtomicReference<>("");
        AtomicReference<String> atomicUrl = new AtomicReference<>("");

        Runnable periodicTask = new Runnable() {
            @Override
            public void run() {
                // View reads must happen on the UI thread, so the link check is posted there and
                // its verdict is handed back through atomicUrl, where an empty string means skip.
                runOnUiThread(() -> {
                    if (binding == null) {
                        return;
                    }

                    boolean extendedMode = binding.extendedMode.isChecked();
                    if (!extendedMode) {
                        atomicUrl.set("");
                        return;
                    }

                    String url = binding.srcLink.getText().toString();

                    if (!url.startsWith("http://")
                            && !url.startsWith("https://")) {
                        setSrcLinkText("Invalid link");
                        atomicUrl.set("");
                        return;
                    }

                    atomicUrl.set(url);
                });

                if (atomicUrl.get().isEmpty()) {
                    return;
                }

                // After a link succeeds, polling does nothing until the link text differs from it.
                if (lastSucceededUrl.get().equals(atomicUrl.get())) {
                    return;
                }

                String requestUrl = atomicUrl.get();
                URI uri;

                // Credentials in the user info part are not logged
                Log.i(MainActivity.class.getName(), atomicUrl.get().replaceFirst("//[^/?#]*@", "//"));

                // A link rejected by either URI or OkHttp is reported as "URISyntaxException" and
                // clears atomicUrl.
                try {
                    uri = new URI(requestUrl);
                    // OkHttp refuses some links that URI accepts, such as a port that is not a number.
                    if (HttpUrl.parse(requestUrl) == null) {
                        throw new URISyntaxException(requestUrl, "Not an HTTP URL");
                    }
                } catch (URISyntaxException e) {
                    setSrcLinkText("URISyntaxException");
                    atomicUrl.set("");
                    return;
                }

                // Credentials in the URL are sent as a Basic Authorization header. Splitting with
                // limit 2 keeps colons in the password, so "bob:a:b" gives user "bob" and password
                // "a:b"; "bob" alone gives an empty password.
                String userInfo = uri.getUserInfo();
                Request request;

                if (null != userInfo && !userInfo.isEmpty()) {
                    String[] credentials = userInfo.split(":", 2);
                    String username = credentials[0];
                    String password = credentials.length > 1 ? credentials[1] : "";
                    String basicAuthHeader = Credentials.basic(username, password);

                    request = new Request.Builder()
                            .url(requestUrl)
                            .header("Authorization", basicAuthHeader)
                            .build();
                } else {
                    request = new Request.Builder()
                            .url(requestUrl)
                            .build();
                }

                // Blocking call on the scheduler thread; try-with-resources closes the response on
                // every path.
                try (Response response = client.newCall(request).execute()) {
                    ResponseBody body = response.body();
                    if (null != body) {
                        // Set before parsing, so a later JSON failure overwrites this status with
                        // "Invalid JSON", both posted to the UI thread in that order.
                        setSrcLinkText("Success!");
                        String jsonData = body.string();
                        JSONArray jsonArray = new JSONArray(jsonData);

                        // Cleared only after the JSON array has parsed, so invalid JSON leaves the
                        // previous site list in place.
                        srcSites.clear();

                        for (int i = 0; i < jsonArray.length(); i++) {
                            String site = jsonArray.getString(i);
                            srcSites.add(site);
                        }

                        // lastSucceededUrl is not set on any failure path, so a failed link is
                        // retried on the next tick.
                        lastSucceededUrl.set(requestUrl);
                        updateSpinner();
                    } else {
                        setSrcLinkText("Request body is null");
                    }
                } catch (IOException e) {
                    setSrcLinkText("IO Exception");
                } catch (JSONException e) {
                    setSrcLinkText("Invalid JSON");
                } catch (Exception e) {
                    String errorMsg = e.getMessage();
                    if (null != errorMsg) {
                        Log.e(MainActivity.class.getName(), errorMsg);
                    }
                    setSrcLinkText("Request exception");
                }
            }
        };

        // No initial delay: the first poll runs as soon as the activity is created.
        scheduledExecutorService.scheduleWithFixedDelay(periodicTask, 0, 3, TimeUnit.SECONDS);

        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        binding.copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The output is hidden while a generation is pending.
                if (View.INVISIBLE == binding.output.getVisibility() || View.GONE == binding.output.getVisibility()) {
                    Toast.makeText(view.getContext(), "Output is not ready", Toast.LENGTH_SHORT).show();
                    return;
                }

                String text = binding.output.getText().toString();
                // While output is masked its text is the mask, so copying only works with reveal
                // on.
                if (text.isEmpty() || "************".equals(text)) {
                    Toast.makeText(view.getContext(), "No output", Toast.LENGTH_SHORT).show();
                    return;
                }

                ClipData clip = ClipData.newPlainText("Pwder output", text);
                clipboard.setPrimaryClip(clip);

                Toast.makeText(view.getContext(), "Output is copied", Toast.LENGTH_SHORT).show();
            }
        });

        SharedPreferences sp = getSharedPreferences("PwderSP", MODE_PRIVATE);

        String editLink = sp.getString("editLink", "");
        binding.editLink.setText(editLink);
        binding.editLink.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String link = s.toString();
                // Every keystroke writes the preference; apply stores it asynchronously.
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("editLink", link);
                editor.apply();
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        String srcLink = sp.getString("srcLink", "");
        binding.srcLink.setText(srcLink);
        binding.srcLink.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String link = s.toString();
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("srcLink", link);
                editor.apply();
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        boolean extendedMode = sp.getBoolean("extendedMode", false);
        // INVISIBLE rather than GONE keeps the group's layout space when extended mode is off.
        binding.groupExtended.setVisibility(extendedMode ? View.VISIBLE : View.INVISIBLE);
        binding.extendedMode.setChecked(extendedMode);

        binding.extendedMode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                binding.groupExtended.setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);

                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("extendedMode", isChecked);
                editor.apply();
            }
        });

        isOutputRevealed = sp.getBoolean("reveal", false);
        binding.reveal.setImageResource(isOutputRevealed ? R.drawable.visibility_48px : R.drawable.visibility_off_48px);
        binding.reveal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isOutputRevealed = !isOutputRevealed;

                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("reveal", isOutputRevealed);
                editor.apply();

                binding.reveal.setImageResource(isOutputRevealed ? R.drawable.visibility_48px : R.drawable.visibility_off_48px);

                // Toggling swaps between realOutput and the mask without generating again.
                if (isOutputRevealed) {
                    binding.output.setText(realOutput);
                } else {
                    binding.output.setText("************");
                }
            }
        });
    }

    /**
     * Safe to call from any thread: the text is posted to the UI thread and dropped if the
     * activity is finishing or binding has been cleared.
     */
    private void setSrcLinkText(String text) {
        runOnUiThread(() -> {
            if (isFinishing()) {
                return;
            }

            if (binding == null) {
                return;
            }

            binding.srcLinkInfo.setText(text);
        });
    }

    /**
     * The list is copied and sorted on the calling thread, so the UI lambda gets a snapshot that
     * later srcSites changes cannot touch; {"b","a"} shows as "a", "b".
     */
    private void updateSpinner() {
        List<String> sitesList = new ArrayList<>(srcSites);
        Collections.sort(sitesList);
        runOnUiThread(() -> {
            dataAdapter.clear();
            dataAdapter.addAll(sitesList);
            dataAdapter.notifyDataSetChanged();
        });
    }

    private View.OnClickListener getOpenBrowserListener(EditText editText) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String link = editText.getText().toString();

                if (!link.startsWith("http://") && !link.startsWith("https://")) {
                    Toast.makeText(v.getContext(), "Expected http or https protocol", Toast.LENGTH_SHORT).show();
                    return;
                }

                Uri webpage = Uri.parse(link);
                Intent intent = new Intent(Intent.ACTION_VIEW, webpage);

                startActivity(intent);
            }
        };
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Log.i(MainActivity.class.getName(), "IJOJOJOJOIJOY");
        // The first callback only sets the flag; every later one copies the chosen item into the
        // site field.
        if (!wasUpdated) {
            wasUpdated = true;
        } else {
            String selectedItem = parent.getItemAtPosition(position).toString();
            // Setting the site text fires the site TextWatcher, which starts a new generation.
            binding.site.setText(selectedItem);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Hides the output and shows the loader, interrupts any running generation and removes every
     * pending handler post, including a finished result not yet shown. Example: keys typed less
     * than 300 ms apart each drop the previous pending run, so only the final text is generated.
     */
    private void debounceGeneratePassword(String password, String site) {
        binding.output.setVisibility(View.INVISIBLE);
        binding.loader.setVisibility(View.VISIBLE);

        if (currentTask != null) {
            currentTask.cancel(true);
        }

        handler.removeCallbacksAndMessages(null);

        handler.postDelayed(() -> {
            // Assigned on the main thread when the delay expires, which is the same thread that
            // reads it to cancel.
            currentTask = executor.submit(() -> {
                Pwder pwder = new Pwder();
                String output = pwder.generatePassword(password, site);
                // Posted through the handler rather than runOnUiThread, so a newer debounce call's
                // removeCallbacksAndMessages drops this stale result.
                handler.post(() -> {
                    if (isFinishing()) {
                        return;
                    }

                    if (binding == null) {
                        return;
                    }

                    binding.loader.setVisibility(View.INVISIBLE);
                    binding.output.setVisibility(View.VISIBLE);
                    // Stored even while masked, so turning reveal on later shows the current
                    // value.
                    realOutput = output;

                    if (isOutputRevealed) {
                        binding.output.setText(output);
                    } else {
                        binding.output.setText("************");
                    }
                });
            });
        }, 300);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Interrupts a running generation and stops the poller. Clearing binding makes late posts
        // return early.
        executor.shutdownNow();
        scheduledExecutorService.shutdownNow();
        handler.removeCallbacksAndMessages(null);
        binding = null;
    }
}
