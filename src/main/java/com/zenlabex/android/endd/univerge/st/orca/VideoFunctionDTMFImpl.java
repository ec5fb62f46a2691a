/*
 * Runs an on-screen DTMF keypad attached to an activity. Key buttons append characters to an edit
 * box, and a TextWatcher forwards each newly inserted character to the registered listener as one
 * DTMF string and saves it through GuiPreferenceHelper. onCreateView must run first, because it
 * finds the edit box, restores saved dialpad text and installs the click, long-press, focus,
 * text-change and menu handlers; onStop removes the watcher again. The copy and paste menus are
 * trimmed. Pasted text loses commas and plus signs and is always appended at the end. The listener
 * should be set before keys are used, or typed characters are neither sent nor saved.
 */
package com.zenlabex.android.endd.univerge.st.orca;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.zenlabex.android.endd.univerge.st.orca.service.common.ModelInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.common.helper.GuiPreferenceHelper;
import com.zenlabex.android.endd.univerge.st.orca.service.common.helper.StringHelper;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;

import java.util.ArrayList;

public class VideoFunctionDTMFImpl {


    /**
     * Receives DTMF characters and forced-rotation requests. While it is null, the text watcher
     * sends and saves nothing.
     */
    private VideoDTMFDialClickListener mVideoDTMFDialClickListener;

    private iMeRuLogger logger = iMeRuLogger.getLogger("iMeRuUI");

    /**
     * Read on each onCreateView call; only the selection menu uses it.
     */
    private boolean mIsGT890 = false;

    public void onCreateView(Activity activity) {

        mIsGT890 = ModelInfo.isGT890(null);

        // The twelve key view IDs. Each one gets the same click listener, which maps the ID back
        // to its character through getDialNumber.
        final int[]dialIds = {
                R.id.dial_0,
                R.id.dial_1,
                R.id.dial_2,
                R.id.dial_3,
                R.id.dial_4,
                R.id.dial_5,
                R.id.dial_6,
                R.id.dial_7,
                R.id.dial_8,
                R.id.dial_9,
                R.id.dial_asterisk,
                R.id.dial_sharp
            };

            dialEditText = (EditText) activity.findViewById(R.id.dial_edittext);
            for(int id : dialIds) {
                activity.findViewById(id).setOnClickListener(dialClickListener);
            }

            // Phone input with the system keyboard kept from appearing on focus. The box starts
            // unfocused.
            dialEditText.setInputType(InputType.TYPE_CLASS_PHONE);
            dialEditText.setShowSoftInputOnFocus(false);
            dialEditText.clearFocus();
            // A long press sets longPressed so that the focus listener shows the cursor even on an
            // empty box. Returning false lets the platform's own long-press handling, such as
            // selection menus, continue.
            dialEditText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Show the cursor after a long press
                    longPressed = true;
                    if (dialEditText.hasFocus()) {
                        dialEditText.setCursorVisible(true);
                    } else {
                        dialEditText.requestFocus();
                    }
                    return false;
                }
            });
        appContext = activity.getApplicationContext();
        // Restores saved text only when it is non-empty and differs, ignoring case, from the box's
        // current text. This happens before the watcher is added below, so after onStop the
        // restored text is not sent as tones.
        String dialpadData = GuiPreferenceHelper.getDialpadDial(appContext);
        String widgetData = dialEditText.getText().toString();

        if(StringHelper.isNotNullAndNone(dialpadData) && !dialpadData.equalsIgnoreCase(widgetData)) {
            dialEditText.setText(dialpadData);
        }

        // Removing before adding keeps a single watcher registered when onCreateView runs again.
        // Removing a watcher that is not registered does nothing in TextView.
        try {
            dialEditText.removeTextChangedListener(mTextWatcher);
        } catch (Exception ex) {
            logger.e(ex);
        }
        dialEditText.addTextChangedListener(mTextWatcher);

        // On focus, the cursor stays hidden for an empty box unless a long press caused the focus.
        // Losing focus hides the cursor and resets longPressed.
        dialEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) {
                    int Number  = dialEditText.getText().length();
                    if(Number == 0 && !longPressed){
                        dialEditText.setCursorVisible(false);
                    } else {
                        dialEditText.setCursorVisible(true);
                    }
                } else {
                    dialEditText.setCursorVisible(false);
                    longPressed = false;
                }
            }
        });
        // Selection menu, shown when text is selected: opening it asks the listener for forced
        // rotation, and the menu is cut down to Copy and Select All.
        dialEditText.setCustomSelectionActionModeCallback(new android.view.ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(android.view.ActionMode mode, Menu menu) {
                mVideoDTMFDialClickListener.onVideoDialpadForcedRotation();
                return true;
            }

            @Override
            public boolean onPrepareActionMode(android.view.ActionMode mode, Menu menu) {

                // GT-890: extend the selection to the start of the text
                if (mIsGT890 && dialEditText.getSelectionStart() != 0) {
                    // For example, a selection from 3 to 5 becomes 0 to 5.
                    dialEditText.setSelection(0, dialEditText.getSelectionEnd());
                }

                // IDs are collected first and removed after the loop; removing inside the index
                // loop would shift the items and skip some.
                int itemsSize = menu.size();
                ArrayList<Integer> items = new ArrayList<Integer>();
                for(int i=0; i<itemsSize; i++) {
                    int id = menu.getItem(i).getItemId();

                    // always display Copy
                    if(id == android.R.id.copy
                            // always display Select All
                            || id == android.R.id.selectAll
                            ) {
                        continue;
                    }
                    items.add(id);
                }

                for(int id : items){
                    menu.removeItem(id);
                }
                return true;
            }

            @Override
            public boolean onActionItemClicked(android.view.ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(android.view.ActionMode mode) {

            }
        });
        // Insertion menu, shown with only a cursor: keeps Select All and a conditional Paste, and
        // handles paste itself instead of leaving it to the platform.
        dialEditText.setCustomInsertionActionModeCallback(new android.view.ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(android.view.ActionMode mode, Menu menu) {
                mVideoDTMFDialClickListener.onVideoDialpadForcedRotation();
                return true;
            }

            @Override
            public boolean onPrepareActionMode(android.view.ActionMode mode, Menu menu) {
                int entryLength =0;
                if (dialEditText.getText() != null) {
                    entryLength = dialEditText.getText().length();
                }
                // With no selection, the selection start is the cursor position. Paste stays when
                // the box is empty or the cursor is at its end: with "123", the cursor at 3 keeps
                // Paste and the cursor at 1 drops it.
                int selectMarker = dialEditText.getSelectionStart();

                int itemsSize = menu.size();
                ArrayList<Integer> items = new ArrayList<Integer>();
                for(int i=0; i<itemsSize; i++) {
                    int id = menu.getItem(i).getItemId();

                    if(
                            // always display Select All
                            id == android.R.id.selectAll
                            // display Paste only when the box is empty or the cursor is at the end
                                    ||(id == android.R.id.paste && !(entryLength > 0 && entryLength != selectMarker))
                                    ) {
                        continue;
                    }

                    items.add(id);
                }

                for(int id : items){
                    menu.removeItem(id);
                }
                return true;
            }

            @Override
            public boolean onActionItemClicked(android.view.ActionMode mode, MenuItem item) {

                // Returning true stops the platform's own paste, so the text is appended at the
                // end and not inserted at the cursor.
                if (item.getItemId() == android.R.id.paste) {
                    ClipboardManager clip = (ClipboardManager) appContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = clip.getPrimaryClip();
                    if(clipData != null) {
                        // Only the first clip item is used. For example, "+1,234" is appended as
                        // "1234"; other characters, letters included, pass through unchanged. The
                        // watcher then sends each appended character as DTMF.
                        CharSequence text = clipData.getItemAt(0).getText();
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; text != null && i < text.length(); i++) {
                            if (String.valueOf(text.charAt(i)).equals(",") || String.valueOf(text.charAt(i)).equals("+")) {
                                continue;
                            }
                            sb.append(text.charAt(i));
                        }
                        dialEditText.append(sb);
                    }
                    return true;
                }
                return false;
            }

            @Override
            public void onDestroyActionMode(android.view.ActionMode mode) {

            }
        });
    }

    /**
     * Maps a key view ID to its single DTMF character; an unknown ID returns null.
     */
    private String getDialNumber(int id) {
        String number = null;
        if(id == R.id.dial_0){
            number = "0";
        }
        else if(id == R.id.dial_1){
            number = "1";
        }
        else if(id == R.id.dial_2){
            number = "2";
        }
        else if(id == R.id.dial_3){
            number = "3";
        }
        else if(id == R.id.dial_4){
            number = "4";
        }
        else if(id == R.id.dial_5){
            number = "5";
        }
        else if(id == R.id.dial_6){
            number = "6";
        }
        else if(id == R.id.dial_7){
            number = "7";
        }
        else if(id == R.id.dial_8){
            number = "8";
        }
        else if(id == R.id.dial_9){
            number = "9";
        }
        else if(id == R.id.dial_asterisk){
            number = "*";
        }
        else if(id == R.id.dial_sharp){
            number = "#";
        }
        return number;
    }

    /**
     * Assigned in onCreateView; the click listener, the watcher and onStop all depend on it.
     */
    private EditText dialEditText = null;
    private final View.OnClickListener dialClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if(v == null) {
                return;
            }
            int id = v.getId();
            String number = getDialNumber(id);
            dialEditText.append(number);
        }
    };

    Context appContext = null;
    /**
     * Set by a long press and cleared when focus is lost, so the cursor can show on an empty box.
     */
    boolean longPressed = false;

    /**
     * Set just before the watcher rewrites the text itself. The onTextChanged call that the
     * rewrite causes is then skipped once, so the characters are not sent a second time.
     */
    private boolean mSendFlag = false;
    private final TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            if (mSendFlag) {
                mSendFlag = false;
                return;
            }
            String str = s.toString();
            // The range from start to start+count holds the characters just inserted. Each one is
            // sent as its own string and saved; a deletion has count 0 and sends nothing.
            String strBefo = str.substring(start, start+count);

            for (int i=0; i<strBefo.length(); i++) {
                if (mVideoDTMFDialClickListener != null) {
                    String sendDtmf = strBefo.substring(i, i+1);
                    mVideoDTMFDialClickListener.onVideoDTMFDialClick(null, sendDtmf);
                    GuiPreferenceHelper.setDialpadDial(appContext, sendDtmf);
                }
            }

            // Characters inserted before the end are moved to the end: typing "9" at index 1 of
            // "123" gives "1923", which is rewritten as "123" + "9" = "1239".
            if (start+count != s.length()){
                String strAfter = s.toString().substring(0, start)
                        +s.toString().substring(start+count);
                mSendFlag = true;
                dialEditText.setText(strAfter+strBefo);
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void afterTextChanged(Editable s) {
            // Every edit, the rewrite above included, drops focus, and the focus listener then
            // hides the cursor.
            dialEditText.clearFocus();
        }
    };

    /**
     * The watcher calls onVideoDTMFDialClick with a null view and one character per call.
     * onVideoDialpadForcedRotation runs whenever a selection or insertion menu is created.
     */
    public interface VideoDTMFDialClickListener {
        void onVideoDTMFDialClick(View view, String sendDtmf);
        void onVideoDialpadForcedRotation();
    }

    public void onStop() {
        try {
            // Called before onCreateView, this hits a null box, and the resulting exception is
            // only logged.
            dialEditText.removeTextChangedListener(mTextWatcher);
        } catch (Exception ex) {
            logger.e(ex);
        }
    }

    public void setVideoDTMFDialClickListener(VideoDTMFDialClickListener videoDTMFDialClickListener) {
        mVideoDTMFDialClickListener = videoDTMFDialClickListener;
    }
}
