/*
 * Connects the eight status TextViews of MapsActivity to their views in the layout, and releases
 * them again. bind looks up each view by its resource id through the finder and casts it into the
 * matching field of the target. unbind sets the same eight fields back to null, so the activity no
 * longer holds the views afterwards.
 */
package de.meltetec.gps.Activities;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.meltetec.gps.R;

public class MapsActivity$$ViewBinder<T extends de.meltetec.gps.Activities.MapsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two finder calls: findRequiredView locates the view in source, and castView
   * converts it to the field's type. The quoted string names the field, so a failed lookup or cast
   * can say which one it was.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvHealth, "field 'tvHealth'");
    target.tvHealth = finder.castView(view, R.id.tvHealth, "field 'tvHealth'");
    view = finder.findRequiredView(source, R.id.tvDistance, "field 'tvDistance'");
    target.tvDistance = finder.castView(view, R.id.tvDistance, "field 'tvDistance'");
    view = finder.findRequiredView(source, R.id.tvInClip, "field 'tvInClip'");
    target.tvInClip = finder.castView(view, R.id.tvInClip, "field 'tvInClip'");
    view = finder.findRequiredView(source, R.id.tvTimeLeft, "field 'tvTimeLeft'");
    target.tvTimeLeft = finder.castView(view, R.id.tvTimeLeft, "field 'tvTimeLeft'");
    view = finder.findRequiredView(source, R.id.tvWalkDistance, "field 'tvWalkDistance'");
    target.tvWalkDistance = finder.castView(view, R.id.tvWalkDistance, "field 'tvWalkDistance'");
    view = finder.findRequiredView(source, R.id.tvGameName, "field 'tvGameName'");
    target.tvGameName = finder.castView(view, R.id.tvGameName, "field 'tvGameName'");
    view = finder.findRequiredView(source, R.id.tvGameDurationMin, "field 'tvGameDurationMin'");
    target.tvGameDurationMin = finder.castView(view, R.id.tvGameDurationMin, "field 'tvGameDurationMin'");
    view = finder.findRequiredView(source, R.id.tvGameDurationSec, "field 'tvGameDurationSec'");
    target.tvGameDurationSec = finder.castView(view, R.id.tvGameDurationSec, "field 'tvGameDurationSec'");
  }

  /**
   * Must list the same fields as bind; a field left out here would keep its view referenced after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.tvHealth = null;
    target.tvDistance = null;
    target.tvInClip = null;
    target.tvTimeLeft = null;
    target.tvWalkDistance = null;
    target.tvGameName = null;
    target.tvGameDurationMin = null;
    target.tvGameDurationSec = null;
  }
}
