/*
 * Main screen where the user picks a gun serial, starts, stops or simulates a game, views results
 * and exits; every command goes out as a message on the default EventBus rather than as a direct
 * call to the service. onCreate inflates the layout, binds the button clicks, subscribes to events
 * and builds the serial spinner. onResume starts BackgroundService, reloads the stored serial and
 * asks for Bluetooth. onPause unsubscribes, so status updates arrive only while the screen is in
 * front. The spinner position doubles as the gun serial: a new pick is posted as a SettingsMessage
 * and stored in the private "TACDROID" preferences, which loadOptions reads back.
 */
package de.meltetec.gps.Activities;

import android.app.Fragment;
import android.app.FragmentManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import de.greenrobot.event.EventBus;
import de.meltetec.gps.Messages.ActivityStatusMessage;
import de.meltetec.gps.Messages.ServiceControlMessage;
import de.meltetec.gps.Messages.SettingsMessage;
import de.meltetec.gps.R;
import de.meltetec.gps.Service.BackgroundService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import paul.arian.fileselector.FileSelectionActivity;

public class MainActivity extends AppCompatActivity {
    /**
     * Log tag used by loadOptions; the other log calls pass their own literal tags.
     */
    private final String TAG = "MainActivity";

    /**
     * The activity itself, set in onCreate, so the anonymous dialog listener in stopService can
     * build an intent where this would refer to the listener.
     */
    private Context context;
    /**
     * Extra key under which onActivityResult reads the list of files returned by the file picker.
     */
    private static final String FILES_TO_UPLOAD = "upload";
    /**
     * Looked up in onCreate; onEvent fills the location, serial and accuracy views, and
     * loadOptions also writes txtGunSerial.
     */
    private TextView txtLastLocationUpdate, txtGunStatus, txtGunSerial, txtGpsAccuracy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //set volume to correct stream
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // The layout must be inflated before ButterKnife.bind, because the generated binder looks
        // up each button by id and fails when one is absent.
        setContentView(R.layout.activity_main);
        setTitle("TacDroid 5");

        // Must be set before any dialog can be shown, since the Yes handler in stopService builds
        // its intent from this field.
        context = this;
        ButterKnife.bind(this);

        // Guarded because onResume registers too, and EventBus rejects a second registration of
        // the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // These lookups must run before fillSpinner, whose call to loadOptions writes txtGunSerial
        // and would otherwise hit a null field.
        txtLastLocationUpdate = findViewById(R.id.txtLastLocation);
        txtGunStatus = findViewById(R.id.txtGunStatus);
        txtGunSerial = findViewById(R.id.txtGunSerial);
        txtGpsAccuracy = findViewById(R.id.txtGpsAccuracyText);

        fillSpinner();
    }

    @Override
    protected void onResume() {
        // Each return to the foreground repeats the steps below in this order: subscribe, start
        // the service, reload the serial, then check Bluetooth.
        super.onResume();

        // Re-registers after onPause dropped the subscription; on first launch onCreate has
        // already registered, so the guard skips this.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // start Background Service
        Intent startServiceIntent = new Intent(this,
                BackgroundService.class);
        // Runs on every resume; if BackgroundService is already running, Android delivers the
        // intent to it again instead of creating a second instance.
        startService(startServiceIntent);

        // Refreshes the serial text from preferences and replaces whatever a status event showed
        // before the pause.
        loadOptions();

        BluetoothAdapter mBluetoothAdapter;
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // null if the device does not support Bluetooth
        if (mBluetoothAdapter != null) {
            // Only asks the system to turn Bluetooth on and does not wait for the answer; while
            // Bluetooth stays off, the request is made again on each resume, including the resume
            // that follows the system prompt itself.
            if (!mBluetoothAdapter.isEnabled()) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // Plain startActivity is used, so the user's choice is not reported back to
                // onActivityResult.
                startActivity(enableBtIntent);
            }
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // While unsubscribed, ActivityStatusMessage events posted during a pause, for example
        // while the map or the file picker is in front, are not delivered to this activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent mapIntent;

        // Only the map item has a case; matched or not, control reaches the super call, and its
        // result is returned.
        switch (item.getItemId()) {
            case R.id.action_map:
                mapIntent = new Intent(this, MapsActivity.class);
                startActivity(mapIntent);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called by EventBus for each posted ActivityStatusMessage while this activity is registered,
     * which is between onResume and onPause. Greenrobot EventBus calls plain onEvent methods on
     * the posting thread, and this method sets view text, so it expects the message to be posted
     * from the UI thread.
     */
    public void onEvent(ActivityStatusMessage event) {
        txtLastLocationUpdate.setText(event.lastLocationUpdate);
        txtGunSerial.setText(String.valueOf(event.getGunSerial()));
        // Shows the accuracy followed by "m", so a value printed as 8 appears as "8m".
        txtGpsAccuracy.setText(event.gpsAccuracy + "m");
    }

    /**
     * Reads the stored gun serial from the private "TACDROID" preferences, shows it and returns
     * it. When nothing has been saved yet the result is 0, which is the "No Gun" spinner position.
     * saveOptions writes the same file and key, so a serial picked in the spinner comes back here
     * on the next resume or launch.
     */
    private int loadOptions() {
        SharedPreferences pref = getSharedPreferences("TACDROID", MODE_PRIVATE);
        int serial = pref.getInt("gunSerial", 0);
        // String.valueOf is needed because setText with a bare int would be taken as a string
        // resource id.
        txtGunSerial.setText(String.valueOf(serial));
        Log.d(TAG, "load options mit serial: " + serial);
        // Returned so fillSpinner can select the same position it has just displayed.
        return serial;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //TODO: this is where we pick up the specified log files.
        if (requestCode == 0) {
            // A cancelled pick returns a different result code, so data is only read after a
            // confirmed selection.
            if (resultCode == RESULT_OK) {
                @SuppressWarnings("unchecked")
                List<File> files = (ArrayList<File>) data.getSerializableExtra(FILES_TO_UPLOAD);
                // The simulate command is carried as the text of the simulate_game string
                // resource, with the chosen log file attached.
                ServiceControlMessage simulateGame = new ServiceControlMessage(getString(R.string.simulate_game));
                simulateGame.setTacDroidLogFile(files.get(0));
                // Posting does not require this activity to be registered, which matters because
                // onActivityResult runs before onResume registers it again.
                EventBus.getDefault().post(simulateGame);
            }
        }
    }


    @OnClick(R.id.btnLoadGameLog)
    protected void btnShowSim() {
        // Opens the file picker; its selection comes back through onActivityResult under request
        // code 0.
        Intent intent = new Intent(this, FileSelectionActivity.class);
        startActivityForResult(intent, 0);

    }

    @OnClick(R.id.btnStart)
    public void startGame() {
        // Starts a game at once, unlike stop and exit, which ask first; the command is the text of
        // the startGame string resource.
        ServiceControlMessage sccmsg_play = new ServiceControlMessage(this.getText(R.string.startGame));
        EventBus.getDefault().post(sccmsg_play);

    }

    @OnClick(R.id.btnStop)
    public void stopGame() {
        // setCancelable(false) means the back key or a tap outside cannot close the dialog, so the
        // user must choose one of the two buttons.
        AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
        alt_bld.setMessage("Stop Game?").setCancelable(false)
                .setPositiveButton("Yesss", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Only the stop command is posted; the service keeps running, unlike on
                        // the Yes path of stopService.
                        ServiceControlMessage sccmsg_stop = new ServiceControlMessage(getText(R.string.stopGame));
                        EventBus.getDefault().post(sccmsg_stop);
                    }
                }).setNegativeButton("Nö",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Action for 'NO' Button
                    }
                });
        AlertDialog alert = alt_bld.create();
        alert.setTitle("ATTENTION!");
        // The icon comes from the appcompat library's own drawable resources, not from this app's.
        alert.setIcon(android.support.v7.appcompat.R.drawable.abc_btn_radio_material);
        alert.show();
    }

    @OnClick(R.id.btnResult)
    public void showResultClick() {
        // Any result dialog still registered under the tag is removed first, so repeated taps
        // replace it instead of stacking copies.
        FragmentManager fm = getFragmentManager();
        Fragment previous = fm.findFragmentByTag("Sample Fragment");
        if (previous != null) {
            // The removal is committed in its own transaction before show starts another one.
            fm.beginTransaction().remove(previous).commit();
        }
        ResultFragment frag = new ResultFragment();
        // Shown under the same tag that the lookup above searches for; changing one without the
        // other stops the old dialog from being found and removed.
        frag.show(fm, "Sample Fragment");
    }

    @OnClick(R.id.btnExit)
    public void stopService() {
        // Exit also asks first, and like stopGame the dialog can only be closed through one of its
        // buttons.
        AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
        alt_bld.setMessage("Exit TacDroid?").setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        //Stop-Message an den Service schicken
                        ServiceControlMessage sccmsg_stop = new ServiceControlMessage(getText(R.string.stopGame));
                        // Posted before the service is stopped, so the stop command goes out while
                        // BackgroundService is still running.
                        EventBus.getDefault().post(sccmsg_stop);

                        // The context field is used because this inside the listener would be the
                        // click listener, not the activity.
                        Intent stopServiceIntent = new Intent(context, BackgroundService.class);
                        stopService(stopServiceIntent);
                        // Brings the home screen to the front and then finishes this activity,
                        // after the service has already been told to stop.
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                }).setNegativeButton("Och Nööö",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        AlertDialog alert = alt_bld.create();
        alert.setTitle("ATTENTION!");
        alert.setIcon(android.support.v7.appcompat.R.drawable.abc_btn_radio_material);
        alert.show();
    }

    private void fillSpinner() {
        // Builds the choice list, restores the stored serial and only then attaches the listener
        // that posts and saves new picks.
        final Spinner spinnerBTGun = findViewById(R.id.spinnerGunsAvailable);
        // Entries must stay in ascending order with no gaps. The position is saved directly as the
        // serial and looked up in getBTAddress.
        List<CharSequence> tempList = new ArrayList<CharSequence>();

        // Position 0 is "No Gun", so serial 0 stands for no gun; it is also the default in
        // loadOptions and has no case in getBTAddress. After it each label equals its position,
        // from "1" at 1 to "233" at 233, which gives 234 entries.
        tempList.add("No Gun");
        tempList.add("1");
        tempList.add("2");
        tempList.add("3");
        tempList.add("4");
        tempList.add("5");
        tempList.add("6");
        tempList.add("7");
        tempList.add("8");
        tempList.add("9");
        tempList.add("10");
        tempList.add("11");
        tempList.add("12");
        tempList.add("13");
        tempList.add("14");
        tempList.add("15");
        tempList.add("16");
        tempList.add("17");
        tempList.add("18");
        tempList.add("19");
        tempList.add("20");
        tempList.add("21");
        tempList.add("22");
        tempList.add("23");
        tempList.add("24");
        tempList.add("25");
        tempList.add("26");
        tempList.add("27");
        tempList.add("28");
        tempList.add("29");
        tempList.add("30");
        tempList.add("31");
        tempList.add("32");
        tempList.add("33");
        tempList.add("34");
        tempList.add("35");
        tempList.add("36");
        tempList.add("37");
        tempList.add("38");
        tempList.add("39");
        tempList.add("40");
        tempList.add("41");
        tempList.add("42");
        tempList.add("43");
        tempList.add("44");
        tempList.add("45");
        tempList.add("46");
        tempList.add("47");
        tempList.add("48");
        tempList.add("49");
        tempList.add("50");
        tempList.add("51");
        tempList.add("52");
        tempList.add("53");
        tempList.add("54");
        tempList.add("55");
        tempList.add("56");
        tempList.add("57");
        tempList.add("58");
        tempList.add("59");
        tempList.add("60");
        tempList.add("61");
        tempList.add("62");
        tempList.add("63");
        tempList.add("64");
        tempList.add("65");
        tempList.add("66");
        tempList.add("67");
        tempList.add("68");
        tempList.add("69");
        tempList.add("70");
        tempList.add("71");
        tempList.add("72");
        tempList.add("73");
        tempList.add("74");
        tempList.add("75");
        tempList.add("76");
        tempList.add("77");
        tempList.add("78");
        tempList.add("79");
        tempList.add("80");
        tempList.add("81");
        tempList.add("82");
        tempList.add("83");
        tempList.add("84");
        tempList.add("85");
        tempList.add("86");
        tempList.add("87");
        tempList.add("88");
        tempList.add("89");
        tempList.add("90");
        tempList.add("91");
        tempList.add("92");
        tempList.add("93");
        tempList.add("94");
        tempList.add("95");
        tempList.add("96");
        tempList.add("97");
        tempList.add("98");
        tempList.add("99");
        tempList.add("100");
        tempList.add("101");
        tempList.add("102");
        tempList.add("103");
        tempList.add("104");
        tempList.add("105");
        tempList.add("106");
        tempList.add("107");
        tempList.add("108");
        tempList.add("109");
        tempList.add("110");
        tempList.add("111");
        tempList.add("112");
        tempList.add("113");
        tempList.add("114");
        tempList.add("115");
        tempList.add("116");
        tempList.add("117");
        tempList.add("118");
        tempList.add("119");
        tempList.add("120");
        tempList.add("121");
        tempList.add("122");
        tempList.add("123");
        tempList.add("124");
        tempList.add("125");
        tempList.add("126");
        tempList.add("127");
        tempList.add("128");
        tempList.add("129");
        tempList.add("130");
        tempList.add("131");
        tempList.add("132");
        tempList.add("133");
        tempList.add("134");
        tempList.add("135");
        tempList.add("136");
        tempList.add("137");
        tempList.add("138");
        tempList.add("139");
        tempList.add("140");
        tempList.add("141");
        tempList.add("142");
        tempList.add("143");
        tempList.add("144");
        tempList.add("145");
        tempList.add("146");
        tempList.add("147");
        tempList.add("148");
        tempList.add("149");
        tempList.add("150");
        tempList.add("151");
        tempList.add("152");
        tempList.add("153");
        tempList.add("154");
        tempList.add("155");
        tempList.add("156");
        tempList.add("157");
        tempList.add("158");
        tempList.add("159");
        tempList.add("160");
        tempList.add("161");
        tempList.add("162");
        tempList.add("163");
        tempList.add("164");
        tempList.add("165");
        tempList.add("166");
        tempList.add("167");
        tempList.add("168");
        tempList.add("169");
        tempList.add("170");
        tempList.add("171");
        tempList.add("172");
        tempList.add("173");
        tempList.add("174");
        tempList.add("175");
        tempList.add("176");
        tempList.add("177");
        tempList.add("178");
        tempList.add("179");
        tempList.add("180");
        tempList.add("181");
        tempList.add("182");
        tempList.add("183");
        tempList.add("184");
        tempList.add("185");
        tempList.add("186");
        tempList.add("187");
        tempList.add("188");
        tempList.add("189");
        tempList.add("190");
        tempList.add("191");
        tempList.add("192");
        tempList.add("193");
        tempList.add("194");
        tempList.add("195");
        tempList.add("196");
        tempList.add("197");
        tempList.add("198");
        tempList.add("199");
        tempList.add("200");
        tempList.add("201");
        tempList.add("202");
        tempList.add("203");
        tempList.add("204");
        tempList.add("205");
        tempList.add("206");
        tempList.add("207");
        tempList.add("208");
        tempList.add("209");
        tempList.add("210");
        tempList.add("211");
        tempList.add("212");
        tempList.add("213");
        tempList.add("214");
        tempList.add("215");
        tempList.add("216");
        tempList.add("217");
        tempList.add("218");
        tempList.add("219");
        tempList.add("220");
        tempList.add("221");
        tempList.add("222");
        tempList.add("223");
        tempList.add("224");
        tempList.add("225");
        tempList.add("226");
        tempList.add("227");
        tempList.add("228");
        tempList.add("229");
        tempList.add("230");
        tempList.add("231");
        tempList.add("232");
        tempList.add("233");

        // The platform's simple spinner item and dropdown layouts show the labels as plain text.
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, tempList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinnerBTGun.setAdapter(adapter);

        // loadOptions also rewrites txtGunSerial here; the stored serial is used directly as the
        // position, so a saved 17 selects the label "17".
        int serial = loadOptions();
        //mit optionswert die position im Spinner festlegen
        spinnerBTGun.setSelection(serial);

        //Wenn neuer Wert -> speichern
        spinnerBTGun.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Called for each selection. Choosing "42" makes position 42 the gunSerial 42,
            // getBTAddress(42) supplies the address string, the SettingsMessage is posted, and
            // both values are saved, so loadOptions restores 42 later. Choosing "No Gun" posts
            // serial 0 with the fallback address.
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                //SettingsMessage anlegen und abschicken
                SettingsMessage settingsMessage = new SettingsMessage();
                // The address is looked up from the same position that becomes the serial, which
                // keeps the two values in step.
                settingsMessage.btAddress = getBTAddress(spinnerBTGun.getSelectedItemPosition());
                settingsMessage.gunSerial = spinnerBTGun.getSelectedItemPosition();
                EventBus.getDefault().post(settingsMessage);
                Log.d("options", "onItemSelected in Settings: " + spinnerBTGun.getSelectedItemPosition());

                Log.d("options", "SettingsMessage verschickt von SettingsActivity mit serial: " + settingsMessage.gunSerial);

                //save option
                saveOptions("gunSerial", spinnerBTGun.getSelectedItemPosition());
                saveOptions("btAdress", settingsMessage.btAddress);
            }

            public void onNothingSelected(AdapterView<?> parent) {
                // Only logs; the settings posted and saved before stay in effect.
                Log.e("options", "onNothingSelected !!!");
            }
        });
    }

    /**
     * Writes one int to the "TACDROID" preferences under the given key; the success flag returned
     * by commit is ignored.
     */
    private void saveOptions(String variable, int value) {
        //TODO modus eventuell nach game ändern
        Log.d("MainActivity", "saveOptions mit wert: " + value);
        SharedPreferences pref = getSharedPreferences("TACDROID", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();   // mode 0 = private.
        editor.putInt(variable, value);
        // commit blocks until the value is written, so a loadOptions call right after it sees the
        // new serial.
        editor.commit();
    }

    /**
     * String counterpart of the int version, used for the address; it writes to the same
     * preferences file and also commits synchronously.
     */
    private void saveOptions(String variable, String value) {
        //TODO modus eventuell nach game ändern
        SharedPreferences pref = getSharedPreferences("TACDROID", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();   // mode 0 = private.
        editor.putString(variable, value);
        editor.commit();
    }

    /**
     * Maps a gun serial to a fixed address string with one case per serial. The input is the
     * spinner position, so each label's number selects the case with that number; for example, 1
     * returns the first entry below and 233 the last. Serial 0 ("No Gun") and any position without
     * a case skip the switch and reach the final return.
     */
    private String getBTAddress(int serial) {
        switch (serial) {
            case 1:
                return "00:12:6F:09:89:B2";
            case 2:
                return "00:12:6F:09:8A:48";
            case 3:
                return "00:12:6F:09:8A:DD";
            case 4:
                return "00:12:6F:09:8A:49";
            case 5:
                return "00:12:6F:09:8A:88";
            case 6:
                return "00:12:6F:09:8B:3B";
            case 7:
                return "00:12:6F:09:8B:28";
            case 8:
                return "00:12:6F:09:89:A5";
            case 9:
                return "00:12:6F:09:89:AF";
            case 10:
                return "00:12:6F:09:8A:40";
            case 11:
                return "00:12:6F:25:05:F8";
            case 12:
                return "00:12:6F:25:06:A8";
            case 13:
                return "00:12:6F:25:06:A2";
            case 14:
                return "00:12:6F:25:05:EF";
            case 15:
                return "00:12:6F:25:06:A3";
            case 16:
                return "00:12:6F:25:05:FA";
            case 17:
                return "00:12:6F:25:01:25";
            case 18:
                return "00:12:6F:25:06:8A";
            case 19:
                return "00:12:6F:25:06:A9";
            case 20:
                return "00:12:6F:25:05:FB";
            case 21:
                return "00:12:6F:25:06:F9";
            case 22:
                return "00:12:6F:25:01:3A";
            case 23:
                return "00:12:6F:25:06:AC";
            case 24:
                return "00:12:6F:25:06:A1";
            case 25:
                return "00:12:6F:25:06:F4";
            case 26:
                return "00:12:6F:25:06:89";
            case 27:
                return "00:12:6F:25:06:AA";
            case 28:
                return "00:12:6F:25:06:9E";
            case 29:
                return "00:12:6F:25:05:F9";
            case 30:
                return "00:12:6F:25:06:DD";
            case 31:
                return "00:12:6F:25:06:D9";
            case 32:
                return "00:12:6F:25:4A:A8";
            case 33:
                return "00:12:6F:26:7D:37";
            case 34:
                return "00:12:6F:25:4B:78";
            case 35:
                return "00:12:6F:25:4A:A5";
            case 36:
                return "00:12:6F:26:7B:87";
            case 37:
                return "00:12:6F:25:4B:6D";
            case 38:
                return "00:12:6F:25:4B:29";
            case 39:
                return "00:12:6F:25:4B:88";
            case 40:
                return "00:12:6F:25:4B:4C";
            case 41:
                return "00:12:6F:25:4B:A9";
            case 42:
                return "00:12:6F:26:7D:33";
            case 43:
                return "00:12:6F:25:4A:81";
            case 44:
                return "00:12:6F:25:4B:3D";
            case 45:
                return "00:12:6F:25:4B:62";
            case 46:
                return "00:12:6F:25:4C:D9";
            case 47:
                return "00:12:6F:26:7D:53";
            case 48:
                return "00:12:6F:25:4B:5C";
            case 49:
                return "00:12:6F:25:4C:B5";
            case 50:
                return "00:12:6F:25:4B:74";
            case 51:
                return "00:12:6F:25:4B:03";
            case 52:
                return "00:12:6F:25:4B:73";
            case 53:
                return "00:12:6F:25:4C:BF";
            case 54:
                return "00:12:6F:25:4B:5A";
            case 55:
                return "00:12:6F:25:4B:7F";
            case 56:
                return "00:12:6F:25:4D:1F";
            case 57:
                return "00:12:6F:26:7D:3A";
            case 58:
                return "00:12:6F:25:4C:8A";
            case 59:
                return "00:12:6F:25:4C:BC";
            case 60:
                return "00:12:6F:25:4B:96";
            case 61:
                return "00:12:6F:26:7D:43";
            case 62:
                return "00:12:6F:25:4C:BB";
            case 63:
                return "00:12:6F:25:4B:A0";
            case 64:
                return "00:12:6F:25:4B:55";
            case 65:
                return "00:12:6F:25:4E:36";
            case 66:
                return "00:12:6F:26:7B:95";
            case 67:
                return "00:12:6F:25:4A:82";
            case 68:
                return "00:12:6F:25:4B:90";
            case 69:
                return "00:12:6F:25:4B:A4";
            case 70:
                return "00:12:6F:26:7D:4B";
            case 71:
                return "00:12:6F:26:7D:49";
            case 72:
                return "00:12:6F:25:4A:6F";
            case 73:
                return "00:12:6F:25:4C:BA";
            case 74:
                return "00:12:6F:26:7B:8C";
            case 75:
                return "00:12:6F:25:4B:8D";
            case 76:
                return "00:12:6F:25:4B:79";
            case 77:
                return "00:12:6F:25:4B:8F";
            case 78:
                return "00:12:6F:25:4C:72";
            case 79:
                return "00:12:6F:25:4B:3F";
            case 80:
                return "00:12:6F:25:4B:83";
            case 81:
                return "00:12:6F:25:4B:76";
            case 82:
                return "00:12:6F:25:4B:6F";
            case 83:
                return "00:12:6F:25:4B:71";
            case 84:
                return "00:12:6F:25:4B:77";
            case 85:
                return "00:12:6F:25:4C:B6";
            case 86:
                return "00:12:6F:25:4C:3C";
            case 87:
                return "00:12:6F:25:4B:72";
            case 88:
                return "00:12:6F:25:4B:6B";
            case 89:
                return "00:12:6F:25:4B:6E";
            case 90:
                return "00:12:6F:25:4B:64";
            case 91:
                return "00:12:6F:25:4B:52";
            case 92:
                return "00:12:6F:26:7D:39";
            case 93:
                return "00:12:6F:26:7D:46";
            case 94:
                return "00:12:6F:25:4A:7F";
            case 95:
                return "00:12:6F:25:4B:A5";
            case 96:
                return "00:12:6F:26:7D:46";
            case 97:
                return "00:12:6F:25:4B:87";
            case 98:
                return "00:12:6F:25:4C:AE";
            case 99:
                return "00:12:6F:25:4C:73";
            case 100:
                return "00:12:6F:25:4B:7D";
            case 101:
                return "00:12:6F:25:4C:FB";
            case 102:
                return "00:12:6F:26:7D:50";
            case 103:
                return "00:12:6F:26:7D:35";
            case 104:
                return "00:12:6F:25:4B:3B";
            case 105:
                return "00:12:6F:25:4B:60";
            case 106:
                return "00:12:6F:25:4B:75";
            case 107:
                return "00:12:6F:25:4B:44";
            case 108:
                return "00:12:6F:26:7D:4A";
            case 109:
                return "00:12:6F:25:4B:8E";
            case 110:
                return "00:12:6F:25:4B:7A";
            case 111:
                return "00:12:6F:25:4C:B1";
            case 112:
                return "00:12:6F:25:4C:5B";
            case 113:
                return "00:12:6F:25:4A:A6";
            case 114:
                return "00:12:6F:25:4B:5E";
            case 115:
                return "00:12:6F:25:4B:5D";
            case 116:
                return "00:12:6F:25:4D:39";
            case 117:
                return "00:12:6F:25:4D:A2";
            case 118:
                return "00:12:6F:26:7B:7E";
            case 119:
                return "00:12:6F:26:7D:36";
            case 120:
                return "00:12:6F:25:4B:50";
            case 121:
                return "00:12:6F:26:7D:45";
            case 122:
                return "00:12:6F:25:4B:3A";
            case 123:
                return "00:12:6F:26:7D:3D";
            case 124:
                return "00:12:6F:25:4B:54";
            case 125:
                return "00:12:6F:26:7B:E0";
            case 126:
                return "00:12:6F:25:4B:46";
            case 127:
                return "00:12:6F:25:4B:4D";
            case 128:
                return "00:12:6F:36:EF:FD";
            case 129:
                return "00:12:6F:25:4A:73";
            case 130:
                return "00:12:6F:26:7B:CC";
            case 131:
                return "00:00:00:00:00:00";
            case 132:
                return "00:12:6F:36:F3:B2";
            case 133:
                return "00:12:6F:36:F1:AD";
            case 134:
                return "00:12:6F:36:F2:59";
            case 135:
                return "00:12:6F:36:F3:EA";
            case 136:
                return "00:12:6F:36:F5:64";
            case 137:
                return "00:12:6F:36:EF:DD";
            case 138:
                return "00:12:6F:36:EF:BE";
            case 139:
                return "00:12:6F:36:F6:93";
            case 140:
                return "00:12:6F:25:4B:92";
            case 141:
                return "00:12:6F:36:F6:81";
            case 142:
                return "00:12:6F:36:F0:D1";
            case 143:
                return "00:12:6F:36:EF:87";
            case 144:
                return "00:12:6F:36:EF:FD";
            case 145:
                return "00:12:6F:36:F4:B5";
            case 146:
                return "00:00:00:00:00:00";
            case 147:
                return "00:12:6F:36:F0:DC";
            case 148:
                return "00:00:00:00:00:00";
            case 149:
                return "00:12:6F:36:F1:2C";
            case 150:
                return "00:12:6F:36:F1:D3";
            case 151:
                return "00:12:6F:36:EF:86";
            case 152:
                return "00:12:6F:36:F1:47";
            case 153:
                return "00:12:6F:36:F0:C4";
            case 154:
                return "00:12:6F:36:EF:ED";
            case 155:
                return "00:12:6F:36:F6:75";
            case 156:
                return "00:12:6F:36:F1:75";
            case 157:
                return "00:12:6F:36:F6:68";
            case 158:
                return "00:12:6F:36:F1:8A";
            case 159:
                return "00:12:6F:36:EF:E8";
            case 160:
                return "00:12:6F:36:F6:8D";
            case 161:
                return "00:12:6F:36:EF:CE";
            case 162:
                return "00:12:6F:36:F1:5C";
            case 163:
                return "00:12:6F:36:EF:C1";
            case 164:
                return "00:12:6F:36:EF:CF";
            case 165:
                return "00:12:6F:36:F1:90";
            case 166:
                return "00:12:6F:36:F2:A1";
            case 167:
                return "00:12:6F:36:EF:DF";
            case 168:
                return "00:12:6F:36:F0:F5";
            case 169:
                return "00:12:6F:36:EF:FC";
            case 170:
                return "00:12:6F:36:EF:D1";
            case 171:
                return "00:12:6F:36:F2:72";
            case 172:
                return "00:12:6F:36:EF:E9";
            case 173:
                return "00:12:6F:36:EF:DC";
            case 174:
                return "00:12:6F:36:F2:83";
            case 175:
                return "00:12:6F:36:F1:42";
            case 176:
                return "00:12:6F:36:F5:C5";
            case 177:
                return "00:12:6F:36:F1:76";
            case 178:
                return "00:12:6F:36:F1:44";
            case 179:
                return "00:12:6F:36:F0:DF";
            case 180:
                return "00:12:6F:36:F4:86";
            case 181:
                return "00:12:6F:36:F2:96";
            case 182:
                return "00:12:6F:36:F1:74";
            case 183:
                return "00:12:6F:36:F1:80";
            case 184:
                return "00:12:6F:36:F1:8B";
            case 185:
                return "00:12:6F:36:EF:EB";
            case 186:
                return "00:12:6F:36:F3:B4";
            case 187:
                return "00:12:6F:36:F2:FA";
            case 188:
                return "00:12:6F:36:EF:D7";
            case 189:
                return "00:12:6F:36:EF:68";
            case 190:
                return "00:12:6F:36:F1:A3";
            case 191:
                return "00:12:6F:36:F2:74";
            case 192:
                return "00:12:6F:36:F1:B4";
            case 193:
                return "00:12:6F:36:F2:A0";
            case 194:
                return "00:12:6F:36:EF:AE";
            case 195:
                return "00:12:6F:36:EF:8A";
            case 196:
                return "00:12:6F:36:F3:C5";
            case 197:
                return "00:00:00:00:00:00";
            case 198:
                return "00:12:6F:36:F0:D0";
            case 199:
                return "00:12:6F:36:EF:D8";
            case 200:
                return "00:12:6F:36:EF:83";
            case 201:
                return "00:12:6F:36:EF:F4";
            case 202:
                return "00:12:6F:36:F2:67";
            case 203:
                return "00:12:6F:36:F0:C6";
            case 204:
                return "00:12:6F:36:F0:F8";
            case 205:
                return "00:12:6F:36:F1:96";
            case 206:
                return "00:12:6F:36:F1:6B";
            case 207:
                return "00:12:6F:36:F1:95";
            case 208:
                return "00:12:6F:36:EF:7F";
            case 209:
                return "00:12:6F:36:EF:EA";
            case 210:
                return "00:12:6F:36:EF:F9";
            case 211:
                return "00:12:6F:36:F3:A0";
            case 212:
                return "00:12:6F:36:F1:58";
            case 213:
                return "00:12:6F:36:EF:C7";
            case 214:
                return "00:12:6F:36:F1:4C";
            case 215:
                return "00:12:6F:36:F1:18";
            case 216:
                return "00:12:6F:36:F2:80";
            case 217:
                return "00:12:6F:36:F0:D6";
            case 218:
                return "00:12:6F:36:F6:6D";
            case 219:
                return "00:12:6F:36:F1:89";
            case 220:
                return "00:00:00:00:00:00";
            case 221:
                return "00:12:6F:36:F2:98";
            case 222:
                return "00:12:6F:36:F2:C9";
            case 223:
                return "00:00:00:00:00:00";
            case 224:
                return "00:12:6F:36:F6:A2";
            case 225:
                return "00:12:6F:36:F0:BC";
            case 226:
                return "00:12:6F:36:EF:F5";
            case 227:
                return "00:12:6F:36:F1:93";
            case 228:
                return "00:12:6F:36:F3:49";
            case 229:
                return "00:12:6F:36:F3:C4";
            case 230:
                return "00:12:6F:36:F4:5C";
            // Matches the last label, "233", in fillSpinner's list.
            case 233:
                return "00:12:6F:36:F1:6D";
        }
        // Fallback for any serial that has no case, including 0 and negative values.
        return "00:00:00:00:00:00";
    }
}
