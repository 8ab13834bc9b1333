package cn.alvodex.teacher.tools.util;

import android.widget.SeekBar;

/**
 * A SeekBar listener that does nothing, to override only the callbacks needed.
 */
public abstract class SimpleSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
