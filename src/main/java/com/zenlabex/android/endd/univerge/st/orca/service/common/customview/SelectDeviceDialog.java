/*
 * Shows a list of audio output rows (phone, speaker, Bluetooth, HDMI, EHS headset) in an
 * AlertDialog, reports the tapped row to an OnSelectListener, and marks one row's radio image as
 * checked. onCreateDialog inflates the layout through buildContentView, which stores each row and
 * radio view in fields. setDeviceVisibility later reads those fields, so it works only after the
 * dialog has been created. onActivityCreated adds a show listener from DialogHelper that sets the
 * button text size and the dialog width. Releasing the back key reports -1 as the selection, and a
 * cancel reports onCancel.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.common.customview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.zenlabex.android.endd.univerge.st.orca.R;
import com.zenlabex.android.endd.univerge.st.orca.service.common.helper.DialogHelper;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.main.MainControllerInfo;

public final class SelectDeviceDialog extends DialogFragment {

    private final iMeRuLogger logger = iMeRuLogger.getLogger( "iMeRuUI");

    /**
     * Receives row taps, the back key and cancels. Every callback checks it for null, so a dialog
     * with no listener set ignores that input.
     */
    private OnSelectListener mListener = null;
    private ConstraintLayout dialog_device_phone_area;
    private ImageView dialog_device_phone_radio;
    private ConstraintLayout dialog_device_speaker_area;
    private ImageView dialog_device_speaker_radio;
    private ConstraintLayout dialog_device_bluetooth_area;
    private ImageView dialog_device_bluetooth_radio;
    private ConstraintLayout dialog_device_hdmi_area;
    private ImageView dialog_device_hdmi_radio;
    private ConstraintLayout dialog_device_ehs_area;
    private ImageView dialog_device_ehs_radio;

    /**
     * Inflates dialog_device_list with a null parent and wires each row's area to report its
     * MainControllerInfo device type. It keeps the radio images for setSelectDevice. Taps only
     * report; they neither dismiss the dialog nor move the check mark, so the listener must do any
     * follow-up.
     */
    void buildContentView(AlertDialog.Builder builder) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_device_list, null);

        dialog_device_phone_area = layout.findViewById(R.id.dialog_device_phone_area);
        dialog_device_phone_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onSelect(MainControllerInfo.DEVICE_TYPE_DEFAULT);
                }
            }
        });
        dialog_device_phone_radio = layout.findViewById(R.id.dialog_device_phone_radio);
        dialog_device_speaker_area = layout.findViewById(R.id.dialog_device_speaker_area);
        dialog_device_speaker_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onSelect(MainControllerInfo.DEVICE_TYPE_SPEAKER);
                }
            }
        });
        dialog_device_speaker_radio = layout.findViewById(R.id.dialog_device_speaker_radio);
        dialog_device_bluetooth_area = layout.findViewById(R.id.dialog_device_bluetooth_area);
        dialog_device_bluetooth_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onSelect(MainControllerInfo.DEVICE_TYPE_BLUETOOTH);
                }
            }
        });
        dialog_device_bluetooth_radio = layout.findViewById(R.id.dialog_device_bluetooth_radio);
        dialog_device_hdmi_area = layout.findViewById(R.id.dialog_device_hdmi_area);
        dialog_device_hdmi_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onSelect(MainControllerInfo.DEVICE_TYPE_HDMI);
                }
            }
        });
        dialog_device_hdmi_radio = layout.findViewById(R.id.dialog_device_hdmi_radio);
        dialog_device_ehs_area = layout.findViewById(R.id.dialog_device_ehs_area);
        dialog_device_ehs_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onSelect(MainControllerInfo.DEVICE_TYPE_EHS_HEADSET);
                }
            }
        });
        dialog_device_ehs_radio = layout.findViewById(R.id.dialog_device_ehs_radio);
        builder.setView(layout);
    }

    /**
     * Resets all five radio images to unchecked, then checks the one for audioDevice. A value
     * matching no case, such as -1, leaves every row unchecked rather than keeping the earlier
     * choice.
     */
    private void setSelectDevice(int audioDevice) {
        dialog_device_phone_radio.setImageResource(R.drawable.device_dialog_radio_button_unchecked_image);
        dialog_device_speaker_radio.setImageResource(R.drawable.device_dialog_radio_button_unchecked_image);
        dialog_device_bluetooth_radio.setImageResource(R.drawable.device_dialog_radio_button_unchecked_image);
        dialog_device_hdmi_radio.setImageResource(R.drawable.device_dialog_radio_button_unchecked_image);
        dialog_device_ehs_radio.setImageResource(R.drawable.device_dialog_radio_button_unchecked_image);

        ImageView imageView = null;
        switch (audioDevice) {
        case MainControllerInfo.DEVICE_TYPE_DEFAULT:
            imageView = dialog_device_phone_radio;
            break;

        case MainControllerInfo.DEVICE_TYPE_SPEAKER:
            imageView = dialog_device_speaker_radio;
            break;

        case MainControllerInfo.DEVICE_TYPE_HDMI:
            imageView = dialog_device_hdmi_radio;
            break;

        case MainControllerInfo.DEVICE_TYPE_EHS_HEADSET:
            imageView = dialog_device_ehs_radio;
            break;

        case MainControllerInfo.DEVICE_TYPE_BLUETOOTH:
            imageView = dialog_device_bluetooth_radio;
            break;
        }
        if (imageView != null) {
            imageView.setImageResource(R.drawable.device_dialog_radio_button_checked_image);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The listener acts when the dialog is shown, setting the button text size and the dialog
        // width through DialogHelper.
        getDialog().setOnShowListener(DialogHelper.setOnShowListener());
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

        // Reports the cancellation after the framework's own handling in super.onCancel.
        if (mListener != null) {
            mListener.onCancel();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),
                R.style.Orca_Theme_Object_Dialog);
        buildContentView(builder);

        Dialog dialog = builder.create();
        // Releasing the back key reports -1 as the selection. Returning false leaves the key to
        // the dialog's default handling, so the dialog still handles the back key as usual.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Matching only ACTION_UP makes one back press report once, since the key listener
                // also receives the ACTION_DOWN event.
                if (KeyEvent.KEYCODE_BACK == keyCode && KeyEvent.ACTION_UP == event.getAction()) {
                    if (mListener != null) {
                        mListener.onSelect(-1);
                    }
                }
                return false;
            }
        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Precondition: the dialog must already be created, because the row fields are filled in
     * buildContentView and are null before that. Each row is shown only when its DEV_ bit is set
     * in deviceBit. For example, a mask holding only DEV_SPK and DEV_HDMI shows just the speaker
     * and HDMI rows and hides the other three with GONE, which frees their space. audioDevice
     * takes the DEVICE_TYPE_ values, not the bit flags.
     */
    public void setDeviceVisibility(int deviceBit, int audioDevice) {
        logger.t( "setDeviceVisibility() Start. type[" + deviceBit + "] audioDevice[" + audioDevice + "]");

        dialog_device_phone_area.setVisibility((deviceBit & MainControllerInfo.DEV_DEF) == 0 ? ConstraintLayout.GONE : ConstraintLayout.VISIBLE);
        dialog_device_speaker_area.setVisibility((deviceBit & MainControllerInfo.DEV_SPK) == 0 ? ConstraintLayout.GONE : ConstraintLayout.VISIBLE);
        dialog_device_bluetooth_area.setVisibility((deviceBit & MainControllerInfo.DEV_BLUETOOTH) == 0 ? ConstraintLayout.GONE : ConstraintLayout.VISIBLE);
        dialog_device_hdmi_area.setVisibility((deviceBit & MainControllerInfo.DEV_HDMI) == 0 ? ConstraintLayout.GONE : ConstraintLayout.VISIBLE);
        dialog_device_ehs_area.setVisibility((deviceBit & MainControllerInfo.DEV_EHS) == 0 ? ConstraintLayout.GONE : ConstraintLayout.VISIBLE);

        setSelectDevice(audioDevice);
    }

    /**
     * Replaces any earlier listener; passing null turns off all callbacks.
     */
    public void setOnSelectListner(OnSelectListener listener){
        mListener = listener;
    }

    /**
     * 選択時のリスナー
     *
     */
    public interface OnSelectListener {
        /**
         * Receives a MainControllerInfo DEVICE_TYPE_ value from a row tap, or -1 when the back key
         * is released.
         */
        void onSelect(int selected);
        void onCancel();
    }
}
