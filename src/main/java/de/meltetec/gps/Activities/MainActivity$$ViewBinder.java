/*
 * Connects five buttons of MainActivity's layout to its click methods for ButterKnife. bind looks
 * each button up by id in source and gives it a DebouncingOnClickListener whose doClick calls the
 * matching method on target, so a tap on btnStart runs startGame and a tap on btnExit runs
 * stopService.
 */
package de.meltetec.gps.Activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import de.meltetec.gps.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, and the quoted text names the
    // method in that error.
    view = finder.findRequiredView(source, R.id.btnLoadGameLog, "method 'btnShowSim'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnShowSim();
      }
    });
    view = finder.findRequiredView(source, R.id.btnStart, "method 'startGame'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.startGame();
      }
    });
    view = finder.findRequiredView(source, R.id.btnStop, "method 'stopGame'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.stopGame();
      }
    });
    view = finder.findRequiredView(source, R.id.btnResult, "method 'showResultClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showResultClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btnExit, "method 'stopService'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.stopService();
      }
    });
  }

  /**
   * Nothing to release, because bind keeps no view references on target.
   */
  @Override public void unbind(T target) {
  }
}
