/*
 * Shows the player's game state on a satellite map, with a row of status text views. onCreate and
 * onResume obtain the map. onResume subscribes the activity to the default EventBus and onPause
 * unsubscribes it, so updates arrive only while the activity is in the foreground. Each
 * MapUpdateMessage refreshes the text views, then clears and redraws the whole map: the target
 * area, the player's own position, the walked trace, visible special objects and the other players
 * with name-labelled markers. A BtControlMessage only shows a toast.
 */
package de.meltetec.gps.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.location.Location;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import de.greenrobot.event.EventBus;
import de.meltetec.gps.Enums.SpecObjType;
import de.meltetec.gps.Games.SpecialObject;
import de.meltetec.gps.Messages.BtControlMessage;
import de.meltetec.gps.Messages.MapUpdateMessage;
import de.meltetec.gps.POJO.OtherPlayer;
import de.meltetec.gps.POJO.TacDroidSettings;
import de.meltetec.gps.R;

import java.util.List;

public class MapsActivity extends AppCompatActivity {

    /**
     * Filled by ButterKnife.bind in onCreate through the ViewBinder, which assigns these fields
     * directly, so they cannot be private.
     */
    @Bind(R.id.tvHealth) TextView tvHealth;
    @Bind(R.id.tvDistance) TextView tvDistance;
    @Bind(R.id.tvInClip) TextView tvInClip;
    @Bind(R.id.tvTimeLeft) TextView tvTimeLeft;
    @Bind(R.id.tvWalkDistance) TextView tvWalkDistance;
    @Bind(R.id.tvGameName) TextView tvGameName;
    @Bind(R.id.tvGameDurationMin) TextView tvGameDurationMin;
    @Bind(R.id.tvGameDurationSec) TextView tvGameDurationSec;
    /**
     * Null until the map fragment hands out a map; every drawing path either checks it or runs
     * only after such a check.
     */
    private GoogleMap mMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // The layout must be set before the map fragment can be found and before the views are
        // bound.
        setContentView(R.layout.activity_maps);
        setUpMapIfNeeded();
        ButterKnife.bind(this);
        setTitle("TacDroid Map");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        // The map item does nothing because this screen is already the map. The main item starts
        // MainActivity and still falls through to the superclass call.
        if (id == R.id.action_map) {
            return true;
        } else if (id == R.id.action_main) {
            Intent mainIntent = new Intent(this, MainActivity.class);
            startActivity(mainIntent);
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tries again to get the map in case it was not available in onCreate, then centres on the
        // last location kept in the settings singleton.
        setUpMapIfNeeded();
        // The check keeps a repeated onResume from registering the activity twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        scrollMapToMyLocation(TacDroidSettings.getInstance().getLocation());

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Only called from onEvent after mMap has been checked for null. Each player gets a 4 m circle
     * and a marker whose icon is the marker drawable with the player's name written on it.
     */
    public void drawOtherPlayer(List<OtherPlayer> otherPlayers) {
        for (OtherPlayer otherPlayer : otherPlayers) {
            // Players whose last report is older than ten seconds are drawn gray. For example, at
            // a clock of 100000 ms the cut-off is 90000, so a report at 95000 keeps its team
            // colour and one at 85000 turns gray.
            long now = System.currentTimeMillis() - 10000; //10sec
            int color= Color.GRAY;
            if (Long.parseLong(otherPlayer.getTimeInMs()) > now) {

                // Team "1" is green; any other team value is red.
                if (otherPlayer.getTeam().equals("1")) color = Color.GREEN;
                else
                    color=Color.RED;
            }

            LatLng ll = new LatLng(Double.parseDouble(otherPlayer.getLat()), Double.parseDouble(otherPlayer.getLon()));

            CircleOptions circleOptions = new CircleOptions()
                    .center(ll)
                    .fillColor(color)
                    .radius(4);
            mMap.addCircle(circleOptions);
            mMap.addMarker(new MarkerOptions().position(ll).icon(BitmapDescriptorFactory.fromBitmap(writeTextOnDrawable(R.drawable.custom_marker_cut,otherPlayer.getName()))));
        }
    }

    /**
     * Fills the status texts from the message, then rebuilds the map picture from scratch.
     */
    public void onEvent(MapUpdateMessage msg) {
        tvWalkDistance.setText(String.valueOf(msg.getWalkingDistance())+"m");
        tvHealth.setText(String.valueOf(msg.getMyHealth()));
        tvDistance.setText(String.valueOf(msg.getDistance()));
        tvInClip.setText(String.valueOf(msg.getMyAmmoInClip()));
        tvTimeLeft.setText(String.valueOf(msg.getTimeLeftForSectionInSec()));
        tvGameName.setText(msg.getGameName());
        tvGameDurationMin.setText(String.valueOf(msg.getGameDurationMinutes()));
        tvGameDurationSec.setText(String.valueOf(msg.getGameDurationSeconds()));
        // Without a map only the text views are updated.
        if (mMap == null) {
            return;
        }
        // Removes every circle, marker and line from the previous update, so everything below is
        // drawn from this message alone.
        mMap.clear();
        scrollMapToMyLocation(msg.getMyLocation());
        // ARGB colour: alpha 0x55 gives a translucent red for the target area.
        int color = 0x55FF0000;

        if(msg.getTarget()!=null){
            LatLng ll = new LatLng(msg.getTarget().getLatitude(), msg.getTarget().getLongitude());
            int radius = msg.getProximityDistance();
            // A proximity distance of 0 would give an invisible circle, so the target area falls
            // back to 8 m.
            if(radius==0){
                radius=8;
            }
            CircleOptions circleOptions = new CircleOptions()
                    .center(ll)
                    .fillColor(color)
                    .radius(radius);

            mMap.addCircle(circleOptions);
        }

        if(msg.getMyLocation()!=null){
            CircleOptions circleOptions = new CircleOptions()
                    .center(new LatLng(msg.getMyLocation().getLatitude(), msg.getMyLocation().getLongitude()))
                    .fillColor(0x7000FF00)
                    .radius(5);

            mMap.addCircle(circleOptions);

            LatLng ll;

            // The green line from the target to the player's own position is drawn only when both
            // are known.
            if(msg.getTarget()!=null){
                ll = new LatLng(msg.getMyLocation().getLatitude(), msg.getMyLocation().getLongitude());
                PolylineOptions line = new PolylineOptions()
                        .width(5)
                        .color(Color.GREEN)
                        .add( new LatLng(msg.getTarget().getLatitude(), msg.getTarget().getLongitude()))
                        .add(ll);
                mMap.addPolyline(line);
            }


        }

        // A polyline needs at least two points, so a trace with one point or none is skipped.
        if ((msg.getLocTrace() != null) && (msg.getLocTrace().size() > 1)) {
            PolylineOptions polylineOptions= new PolylineOptions()
                            .width(3)
                            .color(Color.YELLOW)
                            .addAll(msg.getLocTrace());
            mMap.addPolyline(polylineOptions);
        }

        if (msg.getSpecialObjects()!=null) for (SpecialObject specialObject:msg.getSpecialObjects()) {
            // Hidden objects are left off the map. Visible ones get a radiation or red-cross icon
            // by type, and any other type keeps the default marker.
            if (specialObject.getVisibility()) {
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(new LatLng(specialObject.getLocation().getLatitude(), specialObject.getLocation().getLongitude()));
                Marker m = mMap.addMarker(markerOptions);
                if (specialObject.getType() == SpecObjType.RADIOACTIVE) {
                    m.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.radiation)));
                } else if (specialObject.getType() == SpecObjType.MED_KIT) {
                    m.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.redcross)));
                }
            }
        }

        drawOtherPlayer(msg.getOtherPlayers());
    }

    /**
     * Shows the received command as a toast, but only when the message carries one.
     */
    public void onEvent(BtControlMessage msg){
        if(msg.btTodo!=null){
            Toast.makeText(MapsActivity.this, "BtTodo: " + msg.btTodo.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Decodes the drawable and copies it as a mutable ARGB_8888 bitmap, because a Canvas can only
     * draw into a mutable bitmap. It then writes the text in bold red, centred on the bitmap.
     */
    private Bitmap writeTextOnDrawable(int drawableId, String text) {
        Bitmap bm = BitmapFactory.decodeResource(getResources(), drawableId).copy(Bitmap.Config.ARGB_8888, true);
        Typeface tf = Typeface.create("Helvetica", Typeface.BOLD);

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.RED);
        paint.setTypeface(tf);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(convertToPixels(this, 11));

        Rect textRect = new Rect();
        paint.getTextBounds(text, 0, text.length(), textRect);

        Canvas canvas = new Canvas(bm);
        // Text measured at 11 dp that leaves less than 2 px on each side is redrawn at 7 dp. For
        // example, on a 100 px wide bitmap a 97 px label exceeds the 96 px limit and shrinks. The
        // bounds are not measured again after shrinking.
        if(textRect.width()>=(canvas.getWidth() - 4)){
            paint.setTextSize(convertToPixels(this, 7));
        }
        // With centre alignment this x is the middle of the text, shifted 2 px to the left.
        int xPos = (canvas.getWidth() / 2) - 2;

        // Ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // and centres the glyphs vertically.
        int yPos = (int) ((canvas.getHeight() / 2) - ((paint.descent() + paint.ascent()) / 2)) ;
        canvas.drawText(text, xPos, yPos, paint);
        return  bm;
    }

    /**
     * Converts density-independent pixels to pixels and rounds to the nearest pixel: 11 dp at
     * density 1.5 gives 16.5 + 0.5 = 17.
     */
    public int convertToPixels(Context context, int nDP)
    {
        final float conversionScale = context.getResources().getDisplayMetrics().density;

        return (int) ((nDP * conversionScale) + 0.5f) ;

    }


    private void scrollMapToMyLocation(Location location) {
        if (location != null && mMap != null) {
            // Zoom 17 is street level. A null location, or no map, leaves the camera where it is.
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 17));
        }
    }

    private void setUpMapIfNeeded() {
        if (mMap == null) {
            // If the fragment has no map yet, mMap stays null and the next call tries again.
            mMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
            if (mMap != null) {
                setUpMap();
            }
        }
    }

    private void setUpMap() {
        // Either fine or coarse location permission enables the my-location layer. Without either
        // one, the satellite type is not set and the map keeps its default type.
        if ((ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                || (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            mMap.setMyLocationEnabled(true);
            mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
        }
    }
}
