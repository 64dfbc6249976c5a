/*
 * Builds and shows small modal dialogs that let the user pick a value and hand it back through a
 * one-method callback interface declared alongside them. Each builder follows the same pattern:
 * create a title-less Dialog, inflate a layout, look up its widgets, seed them from the caller's
 * current value, and wire a confirm button that reports the chosen value and dismisses. Values
 * picked while the dialog is open live only in local state captured by the listeners, so nothing
 * is reported until the confirm button is pressed. Two builders also return the Dialog so the
 * caller can keep or dismiss it.
 */
package com.notification.flashringing.Util;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;

import com.notification.flashringing.Adapter.FlashAdapter;
import com.notification.flashringing.Constant;
import com.notification.flashringing.R;
import com.notification.flashringing.appview.toastlib.MagicToast;

public class DialogUtils {
	/**
	 * Shows a slider for a duration and reports the picked value to setTime when Done is pressed;
	 * the slider is offset by one so its zero position means 1, e.g. time 5 sets progress 4 and
	 * shows "5".
	 */
	public static Dialog showDialogsetTime(final Context appctx, String title,int imgid, int time,
                                           final SetTime setTime) {
		final Dialog mDialog =  new Dialog(appctx);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.dialog_settime);
		SeekBar seekBar = mDialog.findViewById(R.id.seekBar);
		ImageView imgic = mDialog.findViewById(R.id.imgic);
		TextView titleTextView = mDialog.findViewById(R.id.tvtop);
		final TextView tvTime = mDialog.findViewById(R.id.tvTime);
		Button btnDone = mDialog.findViewById(R.id.btnDone);
		// One-element array so the anonymous listeners can update the value; it starts at time so
		// pressing Done without moving the slider reports the original value.
		final int prg[] = {time};
		AppUltils.changeImageDrawable(appctx, imgid, imgic);
		tvTime.setText(String.valueOf(time));
		titleTextView.setText(title);
		seekBar.setProgress(time-1);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
					// Progress 0 displays and stores 1, so the reported value is never below 1.
					tvTime.setText(String.valueOf(progress+1));
					prg[0] = progress+1;
			}
		});
		
		btnDone.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setTime.onComplete(prg[0]);
				mDialog.dismiss();
			}
		});

		mDialog.show();

		return mDialog;


	}

	/**
	 * Seeds the slider and percent label from battery and, on Done, reports the slider's progress
	 * as read at click time rather than a tracked copy.
	 */
	public static void showDialogsetBattery(Context appctx,int battery,
											  final SetBattery setBattery){
		final Dialog mDialog =  new Dialog(appctx);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.dialog_setbattery);
		Button btnDone = mDialog.findViewById(R.id.btnDone);
		final TextView tvpercent = mDialog.findViewById(R.id.tvpercent);
		final SeekBar seekBar = mDialog.findViewById(R.id.seekBar);
		tvpercent.setText(battery+"%");
		seekBar.setProgress(battery);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				tvpercent.setText(progress+"%");

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}
		});
		btnDone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				setBattery.onComplete(seekBar.getProgress());
				mDialog.dismiss();
			}
		});
		mDialog.show();

	}
	
	public interface  SetTime{
		public void onComplete(int time);
	}
	
	public interface  SetBattery{
		public void onComplete(int batper);
	}

	public interface SetTimePicker {
		public void onComplete(String time);
	}


	/**
	 * Reports the picker's time as a four-character string of zero-padded hour and minute, e.g.
	 * 9:05 becomes "0905".
	 */
	public static void showDialogsTimePcker(Context appctx,
			final SetTimePicker setTime) {
		final Dialog mDialog = new Dialog(appctx);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.dialog_timepicker);
		final TimePicker timePicker1 = mDialog.findViewById(R.id.timePicker1);
		Button btnChoose = mDialog.findViewById(R.id.btnChoose);
		btnChoose.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the picker is read; the values are still read
				// from the same TimePicker instance afterwards.
				mDialog.dismiss();
				
				String hour = timePicker1.getCurrentHour()<10?"0"+timePicker1.getCurrentHour():String.valueOf(timePicker1.getCurrentHour());
		        String min= timePicker1.getCurrentMinute()<10?"0"+timePicker1.getCurrentMinute():String.valueOf(timePicker1.getCurrentMinute());
		        String time = hour+min;
				setTime.onComplete(time);
			}
		});
		
		
		mDialog.show();
	}

	/**
	 * On Done, dismisses first and then passes the checkbox state to result.
	 */
	public static void showDialogsActive(Context context,
										   final Result result) {
		final Dialog mDialog =  new Dialog(context);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.dialog_active);
		Button btnDone = mDialog.findViewById(R.id.btnDone);
		final CheckBox checkbox = mDialog.findViewById(R.id.checkbox);
		btnDone.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mDialog.dismiss();
				result.done(checkbox.isChecked());
			}
		});

		mDialog.show();
	}
	/**
	 * Lists the style names in a RecyclerView with the current style preselected; tapping a row
	 * only records its position, the play button previews that style, and the choice is delivered
	 * through setStyle after the toast when the confirm button is pressed.
	 */
	public static Dialog showDialogsetStyle(final Context appctx,String title,
			int cur_style, final SetStyle setStyle) {

		final Dialog mDialog = new Dialog(appctx);
		// Holds the selected row; if no row is tapped, the confirm button reports cur_style
		// unchanged.
		final int set_curr[] = {cur_style};
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.dialog_setstyle);
		Button btnDone = mDialog.findViewById(R.id.btnChoose);
		TextView titleTextView = mDialog.findViewById(R.id.tvTop);
		ImageView imgic = mDialog.findViewById(R.id.imgic);
		titleTextView.setText(title);
		RecyclerView recyclerView = mDialog.findViewById(R.id.recyclerView);
		RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(appctx);
		recyclerView.setLayoutManager(mLayoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		String styleNames[] = Constant.FLASHSTYLE.stylename;
		FlashAdapter flashAdapter = new FlashAdapter(styleNames,cur_style ,new FlashAdapter.ItemTouch() {
			@Override
			public void onClick(int pos) {
				set_curr[0] = pos;
			}

			@Override
			public void onPlayClick(final int pos) {
				// Plays off the main thread, one preview after another, so the dialog stays responsive.
				AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
					@Override
					public void run() {
						// The row position indexes the styler array, so it is expected to line up
						// with the stylename array shown in the list.
						AppUltils.startFlash(appctx,Constant.FLASHSTYLE.styler[pos],1);
					}
				});
			}
		});
		recyclerView.setAdapter(flashAdapter);
		btnDone.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mDialog.dismiss();
				MagicToast.showInfo(appctx,"Changed!");
				setStyle.setStyle(set_curr[0]);
			}

		});

		mDialog.show();

		return mDialog;


	}

	public interface SetStyle {
		public void setStyle(int style);
	}

	public interface Result {
		public void done(boolean checked);
	}
}
