/*
 * Hosts the whole app as one portrait screen with a navigation drawer, switching between five
 * tagged fragments by showing one and hiding the rest. A config JSON cached in the "setup"
 * preferences is parsed into mConfigData on create and on each resume; while the activity is
 * running and that data is missing or over an hour old, it is downloaded again, saved, pushed to
 * the open fragments and checked for a newer app version. Launch extras pick the first drawer item
 * ("url") or ask to send an SMS ("smstext" and "smsnum"). SMS sending goes through a runtime
 * permission request, and its sent and delivered results come back as broadcasts shown as toasts.
 */
package sk.lanrenor.dnistastia;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

import sk.lanrenor.dnistastia.ConfigData.ConfigData;

/**
 * Registers itself as the drawer's item listener in onCreate, so drawer taps and code-driven
 * switches both end in onMenuClicked.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Request code checked in onActivityResult; a RESULT_OK result under it sends the fixed
     * registration SMS through sendSMSMessage.
     */
    public static final int REGISTER_ACTIVITY = 100;
    /**
     * Shared parser for the cached and the downloaded config, so date fields in that JSON must
     * follow this pattern with no zone suffix.
     */
    Gson gson=new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
    /**
     * Drawer item currently shown; onMenuClicked sends an analytics screen hit only when the new
     * id differs, and onBackPressed returns home while this is not nav_home.
     */
    private  int opened_menu=R.id.nav_home;
    /**
     * Runs openDrawerRunnable once after onCreate; onDestroy removes it so it cannot fire on a
     * destroyed activity.
     */
    Handler handlerOpenDrawer = new Handler();
    /**
     * True only between onResume and onPause; updateConfig downloads only while this is set, so
     * the call in onCreate just reads the cache.
     */
    boolean running=false;
    /**
     * Pending SMS text and number are kept in fields so onRequestPermissionsResult can still send
     * them, or hand them to the SMS app, after the permission dialog.
     */
    private String mMessage;
    private String mPhoneNo;
    /**
     * Null when the cache is empty or cannot be parsed, which updateConfig treats as a reason to
     * download.
     */
    public ConfigData mConfigData;
    /**
     * Item opened by openDrawerRunnable; it starts as home and may be replaced from the "url"
     * extra before the runnable fires.
     */
    private int mDefaultMenu;
    private NavigationView navigationView;
    Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_main);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, null, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // syncState after setting the listener keeps the toggle's state in line with the drawer;
        // no toolbar is passed to the toggle.
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        mTracker = ((DniStastiaApplication) getApplication()).getDefaultTracker();
        mDefaultMenu=R.id.nav_home;
        // The runnable runs on this thread only after onCreate returns, so the mDefaultMenu choice
        // made below from the "url" extra is the item it opens.
        handlerOpenDrawer.postDelayed(openDrawerRunnable, 500);
        // Called before onResume, so running is still false and this only loads the cached config
        // into mConfigData.
        updateConfig();
        // Notification channels exist only from API 26; creating one again with the same id does
        // not add a duplicate, so this is safe to repeat on every create.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId  = getString(R.string.default_notification_channel_id);
            String channelName = getString(R.string.default_notification_channel_name);
            NotificationManager notificationManager =
                    getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(new NotificationChannel(channelId,
                    channelName, NotificationManager.IMPORTANCE_LOW));
        }

	// Sends the messaging token to the server once, retrying on later creates until the server
	// confirms it.
	updateFirebaseID();
        if (getIntent().getExtras() != null) {
            Bundle b = getIntent().getExtras();
            String url=b.getString("url");
            // Substrings are tested in order and the first match wins; for example a url
            // containing "keno-10" and none of the earlier substrings selects nav_keno10.
            if(url!=null && !url.isEmpty()){
                if(url.contains("eurojackpot")){
                    mDefaultMenu=R.id.nav_ej;
                }else if(url.contains("sms-zreb")){
                    mDefaultMenu=R.id.nav_smszreb;
                }else {
                    if (url.contains("loto-joker")) {
                        mDefaultMenu = R.id.nav_loto;
                    } else {
                        if (url.contains("euromiliony")) {
                            mDefaultMenu = R.id.nav_em;
                        } else {

                            if (url.contains("loto-5-35-joker")) {
                                mDefaultMenu = R.id.nav_loto535;
                            } else if (url.contains("keno-10")) {
                                mDefaultMenu = R.id.nav_keno10;
                            } else {
                                if (url.contains("kurzove-stavky")) {
                                    mDefaultMenu = R.id.nav_ks;
                                } else {
                                    if (url.contains("overenie-vyhry")) {
                                        mDefaultMenu = R.id.nav_vyhra;
                                    } else {
                                        if (url.contains("registracia-iban")) {
                                            mDefaultMenu = R.id.nav_ucet;
                                        } else {
                                            if (url.contains("vypnutie-tipov")) {
                                                mDefaultMenu = R.id.nav_stopo;
                                            } else {
                                                if (url.contains("ukoncenie-hier")) {
                                                    mDefaultMenu = R.id.nav_stop;
                                                } else {
                                                    if (url.contains("herne-plany")) {
                                                        mDefaultMenu = R.id.nav_herneplany;
                                                    } else {
                                                        if (url.contains("o-sluzbe")) {
                                                            mDefaultMenu = R.id.nav_osluzbe;
                                                        } else {
                                                            // A url matching no section is opened outside the
                                                            // app only if it is a valid URL, and the start item
                                                            // then stays home.
                                                            if (URLUtil.isValidUrl(url)) {
                                                                Intent i = new Intent(Intent.ACTION_VIEW);
                                                                i.setData(Uri.parse(url));
                                                                startActivity(i);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            mMessage = b.getString("smstext");
            mPhoneNo = b.getString("smsnum");

            // Both extras must be present and non-empty; the user still has to confirm in a dialog
            // before anything is sent.
            if(mMessage!=null && mPhoneNo!=null && !mPhoneNo.isEmpty() && !mMessage.isEmpty()){
                confirmSendMessage(mPhoneNo, mMessage);
            }


        }
    }

    /**
     * Non-cancelable dialog showing the text and number; only the positive button sends, and the
     * negative one just dismisses without touching the pending fields.
     */
    private void confirmSendMessage(final String phoneNo, final String message) {
        new AlertDialog.Builder(MainActivity.this)
                .setTitle("SMS")
                .setMessage("Odoslať SMS s textom "+message+" na cislo "+phoneNo+"?")
                .setCancelable(false)
                .setPositiveButton("Odoslať", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        sendSMSMessage(phoneNo, message);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("Zrušiť", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * Uses the "sentTokenToServer" flag in "setup" preferences so the token is sent once. The flag
     * is set only when the server replies with result "ok", so a failed or unreadable reply makes
     * the next onCreate try again.
     */
    private void updateFirebaseID(){
        SharedPreferences settings = getSharedPreferences("setup", 0);
        String token =  FirebaseInstanceId.getInstance().getToken();
	Log.d("FirebaseID","Firebase token received: "+(token!=null));
        if(!settings.getBoolean("sentTokenToServer",false)){
            AsyncHttpClient client=new AsyncHttpClient();
            // The token is appended as the whole query string, with no parameter name.
            client.get("https://www.app-portal.example/api-fcm"+"?"+token, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    SharedPreferences settings = getSharedPreferences("setup", 0);
                    try {
                        final String decodedData = new String(bytes, "UTF-8");
			Log.d("FirebaseID","Server response: "+decodedData);
                        // getString throws when "result" is absent; the catch below swallows that
                        // and the flag stays false.
                        JSONObject jsonObj=new JSONObject(decodedData);
                        String result=jsonObj.getString("result");
                        // The comparison ignores case, so "OK" also counts as confirmation.
                        if(result!=null && result.equalsIgnoreCase("ok")) {
                            settings.edit().putBoolean("sentTokenToServer", true).apply();
                        }
                    }catch (Exception e){

                    }

                }

                // Failures are ignored here; the retry comes from the next call to
                // updateFirebaseID.
                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

                }
            });
        }
    }

    @Override
    protected void onResume() {
        // Set before updateConfig so that this call may start a download when the data is stale.
        running=true;
        updateConfig();
        super.onResume();

        // register broadcast receivers
        registerReceiver(sendBroadcastReceiver, new IntentFilter(SENT));
        registerReceiver(deliveryBroadcastReceiver, new IntentFilter(DELIVERED));
    }
    @Override
    protected void onPause() {
        running=false;
        super.onPause();

        // unregister receivers
        unregisterReceiver(sendBroadcastReceiver);
        unregisterReceiver(deliveryBroadcastReceiver);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending drawer switch if the activity is destroyed within the first 500 ms.
        handlerOpenDrawer.removeCallbacks(openDrawerRunnable);
    }
    /**
     * Always reloads the cached JSON into mConfigData, then downloads only while running and only
     * when the data is null or older than 1000*60*60 = 3,600,000 ms (one hour). With no stored
     * timestamp lastUpdate is 0, so the difference is far over an hour and a download starts.
     */
    public void updateConfig(){
        SharedPreferences settings = getSharedPreferences("setup", 0);
        String json=settings.getString("ConfigData","");
        try {
            // Gson returns null for the empty default string, and a syntax error lands in the
            // catch, so either way mConfigData ends up null.
            mConfigData = gson.fromJson(json, ConfigData.class);
        }catch (Exception e){
            mConfigData=null;
        }
        Log.d("UPDATER","checking.");
        if(!running){
            Log.d("UPDATER","app on background - ignoring!");
        }else{

            Long lastUpdate = settings.getLong("ConfigMetaLastUpdate", 0);

            if(mConfigData==null || (System.currentTimeMillis() - lastUpdate > 1000 * 60 * 60)) {

                Log.d("UPDATER","old data - trying to run download!");
                downloadConfig();
            } else {
                Log.d("UPDATER","data valid.");
            }
        }
    }
    /**
     * Guards downloadConfig against overlapping requests; it is cleared in onFinish, which runs
     * after both success and failure.
     */
    public boolean downloading=false;
    /**
     * Opens mDefaultMenu; exceptions are printed instead of thrown so a failed first switch does
     * not crash the app.
     */
    private final Runnable openDrawerRunnable = new Runnable() {
        public void run() {
            try {
                onMenuClicked(mDefaultMenu);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Fetches the config once at a time; the response is handed to processUpdate, which saves it
     * only if it parses to a non-null object.
     */
    private void downloadConfig(){
        if(downloading){
            Log.d("UPDATER","already downloading - ignored!");
            return;
        }
        downloading=true;

        AsyncHttpClient client=new AsyncHttpClient();
        // The client is created on the main thread, so these callbacks also run there and
        // processUpdate may touch views and show dialogs.
        client.get("https://www.app-portal.example/app-json", new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                // called before request is started

            }

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    // Decoding or processing errors are swallowed, leaving the cached config and
                    // its timestamp unchanged.
                    final String decodedData = new String(bytes, "UTF-8");

                    processUpdate(decodedData);
                }catch (Exception e){

                }
            }

            @Override
            public void onRetry(int retryNo) {

            }
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // The retry goes through updateConfig, which checks running and staleness again,
                // so retries stop once the activity is paused or fresh data has arrived.
                Log.d("UPDATER","failed - rescheduling download in 10 seconds.");
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateConfig();
                    }
                }, 10000);
            }

            @Override
            public void onFinish() {
                // Cleared before the delayed retry can run, so that retry is not rejected as a
                // download already in progress.
                downloading=false;
                super.onFinish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back from any section first returns to home.
        if(opened_menu!=R.id.nav_home) {
            onMenuClicked(R.id.nav_home);
        }else {
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            // On home, back opens a closed drawer, and only back with the drawer already open
            // falls through to the default behavior.
            if (!drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
                drawer.openDrawer(GravityCompat.START);
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //noinspection SimplifiableIfStatement
        int id = item.getItemId();

        // The settings action is consumed here without doing anything.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Parses the downloaded JSON and ignores a null result, for example from an empty body. On
     * success it stores the raw text and the current time, so updateConfig treats the data as
     * fresh for an hour; it then refreshes the open fragments and checks the version. Any
     * exception, including a JSON syntax error, is only logged.
     */
    void processUpdate(String json){
        try {
            ConfigData confignew = gson.fromJson(json, ConfigData.class);
            if (confignew == null) return;

            mConfigData=confignew;
            SharedPreferences settings = getSharedPreferences("setup", 0);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("ConfigData", json);
            editor.putLong("ConfigMetaLastUpdate", System.currentTimeMillis());
            editor.apply();
            Log.d("UPDATER","data valid.");

            // Runs after mConfigData has been replaced with the new object.
            updateFragments();
            PackageInfo pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
            if(pInfo!=null){
                // The server's android_version is compared with the installed versionCode; for
                // example 12 against 11 shows the dialog, while equal values do not.
                if(confignew.android_version>pInfo.versionCode){
                    showUpdateDialog();
                }
            }
        }catch (Exception e){
            Log.d("err",e.toString());
        }
    }
    /**
     * Non-cancelable prompt shown on each download that reports a newer version; the positive
     * button opens the package download link in a viewer, and the negative one only dismisses.
     */
    public void showUpdateDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setTitle("Aktualizácia");
        builder.setMessage("K dispozícii je nová verzia aplikácie DNI ŠTASTIA.").setCancelable(
                false).setPositiveButton("Stiahnuť",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse("https://www.app-portal.example/app/app.apk"));
                        startActivity(i);
                        dialog.dismiss();
                    }
                }).setNegativeButton("Ignorovať",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * Refreshes only the stavka, home and ks fragments; each lookup is null until onMenuClicked
     * has added that fragment, and those are skipped.
     */
    private void updateFragments() {

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentStavka fm = (FragmentStavka) fragmentManager.findFragmentByTag("stavka");
        FragmentHome fh = (FragmentHome) fragmentManager.findFragmentByTag("home");
        FragmentKurzovaStavka fks = (FragmentKurzovaStavka) fragmentManager.findFragmentByTag("ks");

        if(fm!=null){
            fm.updateView();
        }
        if(fh!=null){
            fh.updateView();
        }
        if(fks!=null){
            fks.updateView();
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        onMenuClicked(id);
        return true;
    }
    /**
     * Creates each of the five fragments once under a fixed tag and reuses them after that; every
     * switch shows one and hides the others in a single transaction, and most switches then call
     * updateView on the shown fragment. Before the switch, a screen-view hit named after the
     * drawer item's title is sent when the item changes, and any error in that hit is ignored.
     */
    public void onMenuClicked(int menu_id){
        if(opened_menu!=menu_id) try {
            mTracker = ((DniStastiaApplication) getApplication()).getDefaultTracker();
            mTracker.enableAdvertisingIdCollection(true);
            // If the id is not in the drawer menu, menuItem is null and the resulting exception is
            // swallowed by the catch below.
            MenuItem menuItem=navigationView.getMenu().findItem(menu_id);
            String title= (String) menuItem.getTitle();

            // Here we associate the screen with the Analytics object
            mTracker.setScreenName(title);
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }catch (Exception e){

        }
        // The tags added here are the same ones updateFragments looks up, so the two methods must
        // keep them identical.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        FragmentStavka fm = (FragmentStavka) fragmentManager.findFragmentByTag("stavka");
        if (fm == null) {
            fm = new FragmentStavka();
            ft.add(R.id.fragment_container, fm, "stavka");
        }

        FragmentHome fh = (FragmentHome) fragmentManager.findFragmentByTag("home");
        if (fh == null) {
            fh = new FragmentHome();
            ft.add(R.id.fragment_container, fh, "home");
        }
        FragmentSmsZreb fsz = (FragmentSmsZreb) fragmentManager.findFragmentByTag("sms_zreb");
        if (fsz == null) {
            fsz = new FragmentSmsZreb();
            ft.add(R.id.fragment_container, fsz, "sms_zreb");
        }
        FragmentKurzovaStavka fks = (FragmentKurzovaStavka) fragmentManager.findFragmentByTag("ks");
        if (fks == null) {
            fks = new FragmentKurzovaStavka();
            ft.add(R.id.fragment_container, fks, "ks");
        }
        FragmentInfo finfo = (FragmentInfo) fragmentManager.findFragmentByTag("info");
        if (finfo == null) {
            finfo = new FragmentInfo();
            ft.add(R.id.fragment_container, finfo, "info");
        }

        // Keeps the drawer's highlight in line with ids that do not come from a drawer tap, such
        // as the start item and the back button.
        navigationView.setCheckedItem(menu_id);
        Bundle b=new Bundle();

        // Set before the branches, so it changes even for the external page item.
        opened_menu=menu_id;

        if (menu_id == R.id.nav_home) {
            ft.show(fh).hide(fsz).hide(fm).hide(fks).hide(finfo).commit();

            fh.startAnimations();
            fh.startAnimations();
        } else {
            // Every lottery item shares FragmentStavka and only passes a different StavkyConfig
            // value to it.
            if (menu_id == R.id.nav_loto) {
                ft.hide(fh).hide(fsz).show(fm).hide(fks).hide(finfo).commit();
                fm.updateView(StavkyConfig.LOTO);
            } else {
                if (menu_id == R.id.nav_ej) {
                    ft.hide(fh).hide(fsz).show(fm).hide(fks).hide(finfo).commit();
                    fm.updateView(StavkyConfig.EJ);
                } else {
                    if (menu_id == R.id.nav_em) {
                        ft.hide(fh).hide(fsz).show(fm).hide(fks).hide(finfo).commit();
                        fm.updateView(StavkyConfig.EM);
                    } else {
                        if (menu_id == R.id.nav_loto535) {
                            ft.hide(fh).hide(fsz).show(fm).hide(fks).hide(finfo).commit();
                            fm.updateView(StavkyConfig.LOTO535);
                        } else {
                            if (menu_id == R.id.nav_keno10) {
                                ft.hide(fh).hide(fsz).show(fm).hide(fks).hide(finfo).commit();
                                fm.updateView(StavkyConfig.KENO10);
                            } else {
                                if (menu_id == R.id.nav_smszreb) {
                                    // The SMS draw fragment is shown without an updateView call.
                                    ft.hide(fh).show(fsz).hide(fm).hide(fks).hide(finfo).commit();
                                } else {
                                    if (menu_id == R.id.nav_ks) {
                                        ft.hide(fh).hide(fsz).hide(fm).show(fks).hide(finfo).commit();
                                        fks.updateView();
                                    } else {
                                        // The info items share FragmentInfo and differ only in the
                                        // TYPE constant passed.
                                        if (menu_id == R.id.nav_vyhra) {
                                            ft.hide(fh).hide(fsz).hide(fm).hide(fks).show(finfo).commit();
                                            finfo.updateView(FragmentInfo.TYPE_VYHRA);
                                        } else {
                                            if (menu_id == R.id.nav_ucet) {
                                                ft.hide(fh).hide(fsz).hide(fm).hide(fks).show(finfo).commit();
                                                finfo.updateView(FragmentInfo.TYPE_UCET);
                                            } else {
                                                if (menu_id == R.id.nav_stop) {
                                                    ft.hide(fh).hide(fsz).hide(fm).hide(fks).show(finfo).commit();
                                                    finfo.updateView(FragmentInfo.TYPE_STOP);
                                                } else {

                                                    if (menu_id == R.id.nav_stopo) {
                                                        ft.hide(fh).hide(fsz).hide(fm).hide(fks).show(finfo).commit();
                                                        finfo.updateView(FragmentInfo.TYPE_STOPO);
                                                    } else {
                                                        if (menu_id == R.id.nav_osluzbe) {
                                                            ft.hide(fh).hide(fsz).hide(fm).hide(fks).show(finfo).commit();
                                                            finfo.updateView(FragmentInfo.TYPE_OSLUZBE);
                                                        } else {
                                                            // Opens an external page and returns before any
                                                            // commit, so the transaction is dropped and the
                                                            // drawer is left as it is.
                                                            if (menu_id == R.id.nav_herneplany) {
                                                                Intent i = new Intent(Intent.ACTION_VIEW);
                                                                i.setData(Uri.parse("https://www.app-portal.example/herne-plany"));
                                                                startActivity(i);
                                                                return;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Closes the drawer after each in-app switch.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
    }

    /**
     * Saves the number and text in fields for the permission callback, records an analytics event
     * derived from the message, and then either sends at once or requests permissions. If both
     * permissions are already granted it sends right away; otherwise onRequestPermissionsResult
     * continues the flow.
     */
    protected void sendSMSMessage(String phoneNo, String message) {
        mPhoneNo=phoneNo;
        mMessage=message;
        try {
            String category="";
            // The keyword is the text before the first space; for example "EJ 5 10" gives "EJ",
            // and a message with no space gives the whole text.
            String keyword=mMessage.split(" ", 2)[0];
            String action=keyword;
            // Checked before the keyword tests, so a text containing "STOP O" is counted here and
            // not under the later STOP branch; branches are tried in order and the first match
            // wins.
            if(message.contains("STOP O")) {
                category="Vypnúť opak. tipy";
                action="Vypnúť";
            } else if(keyword.startsWith("LOTO") || keyword.startsWith("EM") || keyword.startsWith("KENO10") || keyword.startsWith("LOTO535") || keyword.startsWith("EJ") || keyword.startsWith("EM")) {
                category="Číselné lotérie";
                action=keyword;
            }else if(phoneNo.startsWith("3388")){
                category="Kurzové stávky";
                action=category;
            }else if(keyword.startsWith("STASTIE")){
                category="SMS žreb";
                action=category;
            }else if(keyword.startsWith("ANO")) {
                category="Registrácia";
                action=category;
            } else if(keyword.startsWith("UCET")){
                category="Registrácia IBAN";
                action="Zaregistrovať účet";
            } else if(keyword.startsWith("STOP")){
                category="Ukončenie hrania hier";
                action="Zablok. číslo";
            } else if(keyword.startsWith("VYHRA")){
                category="Overenie výhry";
                action="Overenie výhry";
            }
            // When no branch matches, category stays empty and action is the keyword; tracking
            // errors are swallowed so the SMS is still sent.
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory(category)
                    .setAction(action)
                    .build());
        }catch (Exception e){

        }

        // Both permissions must already be granted to send directly; otherwise both are requested
        // together.
        if(ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE)==PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this,
                Manifest.permission.SEND_SMS)==PackageManager.PERMISSION_GRANTED
                ) {
            // Permissions are already granted, send the SMS directly
            sendMessage();

        } else {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.SEND_SMS)) {
                ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE);
            }
            // The result array follows this order: SEND_SMS first, READ_PHONE_STATE second.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.SEND_SMS,
                    Manifest.permission.READ_PHONE_STATE}, MY_PERMISSIONS_REQUEST_SEND_SMS);

        }
    }

    /**
     * Rebuilt on each send and passed to sendTextMessage as the sent and delivered callbacks.
     */
    private PendingIntent sentPI;
    private PendingIntent deliveredPI;

    /**
     * Turns the send result code into a toast; result codes not listed here show nothing.
     */
    private BroadcastReceiver sendBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("receiver", "sms sent");
            long id = intent.getExtras().getLong("sms_id");

            switch (getResultCode()) {
                case Activity.RESULT_OK:
                    showWarning("SMS bola odoslaná.");
                    break;
                case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                case SmsManager.RESULT_ERROR_NULL_PDU:

                    showWarning("Pri posielani došlo k chybe.");
                    break;
                case SmsManager.RESULT_ERROR_RADIO_OFF:
                case SmsManager.RESULT_ERROR_NO_SERVICE:
                    showWarning("SMS sa nepodarilo odoslať - nie ste prihlásený v sieti operátora.");
                    break;
            }
        }
    };

    /**
     * Turns the delivery report into a toast: RESULT_OK reports delivery and RESULT_CANCELED
     * suggests sending again.
     */
    private BroadcastReceiver deliveryBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("receiver", "sms delivered");

            long id = intent.getExtras().getLong("sms_id");
            switch (getResultCode()) {
                case Activity.RESULT_OK:
                    showWarning("SMS bola doručená operátorovi.");
                    break;
                case Activity.RESULT_CANCELED:
                    showWarning("SMS sa nepodarilo doručiť. Môžete ju odoslať ešte raz.");
                    break;
            }
        }
    };

    /**
     * Used both to build the PendingIntents and as the receivers' filters, so the two uses must
     * keep the same strings.
     */
    public static final String SENT = "sk.dnistastia.intent.action.SMS_SENT";
    public static final String DELIVERED = "sk.dnistastia.intent.action.SMS_DELIVERED";
    private static final int MY_PERMISSIONS_REQUEST_SEND_SMS = 1;

    /**
     * Returns silently when either the number or the text is empty. Because the request code and
     * action never change, the system hands back the same PendingIntent each time, and its
     * "sms_id" extra is always 0.
     */
    private void sendMessage() {
        if(mPhoneNo.isEmpty() || mMessage.isEmpty())return;
        sentPI = PendingIntent.getBroadcast(this, 0,
                new Intent(SENT).putExtra("sms_id", 0), 0);

        deliveredPI = PendingIntent.getBroadcast(this, 0,
                new Intent(DELIVERED).putExtra("sms_id", 0), 0);
        try {
            SmsManager smsManager = SmsManager.getDefault();
            // Sent as a single-part message; the toast only reports that sending started, and the
            // real outcome arrives through sendBroadcastReceiver.
            smsManager.sendTextMessage(mPhoneNo, null, mMessage, sentPI, deliveredPI);
            showWarning("Posielam SMS s textom "+mMessage+" na cislo "+mPhoneNo+".");
        } catch (Exception e){
            Log.d("ex",e.getMessage());
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_SEND_SMS: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length < 1
                        || grantResults[0] != PackageManager.PERMISSION_GRANTED
                        || grantResults[1] != PackageManager.PERMISSION_GRANTED
                        ) {
                    if(mPhoneNo.isEmpty() || mMessage.isEmpty())return;
                        Uri uri = Uri.parse("smsto:" + mPhoneNo);
                        Intent smsIntent = new Intent(Intent.ACTION_SENDTO, uri);
                        smsIntent.putExtra("sms_body", mMessage );
                        startActivity(smsIntent);
                } else {
                    sendMessage();
                }
                return;
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        if(requestCode == REGISTER_ACTIVITY){
            if(resultCode == RESULT_OK){
                // Sends the fixed registration text straight away, without the confirmation dialog
                // used for launch extras.
                sendSMSMessage("3333","ANO.");
            }
        }
    }

    /**
     * Every user-facing status message, including SMS progress and results, goes through this long
     * toast.
     */
    public void showWarning(String text){
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }
}
