/*
 * Binds the coach voice screen's layout to typed fields: inflate creates the view tree, bind looks
 * up each required child by id and either builds the binding or throws naming the first missing
 * id, and getRoot hands back the root view.
 */
package guide.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import loseweight.weightloss.buttlegsworkout.views.SettingItemView;
import loseweight.weightloss.buttlegsworkout.views.VoiceItemView;

import strings.StringDecoder;

public final class CoachVoiceBinding implements ViewBinding {

    /**
     * The inflated layout's root; bind casts the given view to LinearLayout, so any other root
     * type throws ClassCastException.
     */
    private final LinearLayout root;

    /**
     * Every public field is non-null, since bind reaches the constructor only after every lookup
     * has returned a view.
     */
    public final ImageView backButton;

    public final SettingItemView extraOptionItem;

    public final VoiceItemView femaleVoiceItem;

    public final SettingItemView languageItem;

    public final VoiceItemView maleVoiceItem;

    public final SettingItemView settingsOptionItem;

    public final SettingItemView speedOptionItem;

    public final VoiceItemView ttsItem;

    public final SettingItemView voiceSettingItem;

    public final TextView warningView;

    private CoachVoiceBinding(
        LinearLayout root,
        ImageView backButton,
        SettingItemView extraOptionItem,
        VoiceItemView femaleVoiceItem,
        SettingItemView languageItem,
        VoiceItemView maleVoiceItem,
        SettingItemView settingsOptionItem,
        SettingItemView speedOptionItem,
        VoiceItemView ttsItem,
        SettingItemView voiceSettingItem,
        TextView warningView) {
        this.root = root;
        this.backButton = backButton;
        this.extraOptionItem = extraOptionItem;
        this.femaleVoiceItem = femaleVoiceItem;
        this.languageItem = languageItem;
        this.maleVoiceItem = maleVoiceItem;
        this.settingsOptionItem = settingsOptionItem;
        this.speedOptionItem = speedOptionItem;
        this.ttsItem = ttsItem;
        this.voiceSettingItem = voiceSettingItem;
        this.warningView = warningView;
    }

    public static CoachVoiceBinding bind(View view) {
        // id always holds the id of the lookup in progress, so after a break it names exactly the
        // child that was missing.
        int id;
        // Any failed lookup breaks out of this labelled block to the error path below; the lookups
        // run in a fixed order, so if several children are missing the earliest one in this order
        // is reported.
        missingId: {
            id = R.id.back_button;
            ImageView backButton = (ImageView) ViewBindings.findChildViewById(view, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.extra_option_item;
            SettingItemView extraOptionItem = (SettingItemView) ViewBindings.findChildViewById(view, id);
            if (extraOptionItem == null) {
                break missingId;
            }

            id = R.id.female_voice_item;
            VoiceItemView femaleVoiceItem = (VoiceItemView) ViewBindings.findChildViewById(view, id);
            if (femaleVoiceItem == null) {
                break missingId;
            }

            id = R.id.language_item;
            SettingItemView languageItem = (SettingItemView) ViewBindings.findChildViewById(view, id);
            if (languageItem == null) {
                break missingId;
            }

            id = R.id.male_voice_item;
            VoiceItemView maleVoiceItem = (VoiceItemView) ViewBindings.findChildViewById(view, id);
            if (maleVoiceItem == null) {
                break missingId;
            }

            id = R.id.settings_option_item;
            SettingItemView settingsOptionItem = (SettingItemView) ViewBindings.findChildViewById(view, id);
            if (settingsOptionItem == null) {
                break missingId;
            }

            id = R.id.speed_option_item;
            SettingItemView speedOptionItem = (SettingItemView) ViewBindings.findChildViewById(view, id);
            if (speedOptionItem == null) {
                break missingId;
            }

            id = R.id.tts_item;
            VoiceItemView ttsItem = (VoiceItemView) ViewBindings.findChildViewById(view, id);
            if (ttsItem == null) {
                break missingId;
            }

            id = R.id.voice_setting_item;
            SettingItemView voiceSettingItem = (SettingItemView) ViewBindings.findChildViewById(view, id);
            if (voiceSettingItem == null) {
                break missingId;
            }

            id = R.id.warning_view;
            TextView warningView = (TextView) ViewBindings.findChildViewById(view, id);
            if (warningView == null) {
                break missingId;
            }

            // Reached only when all ten lookups succeeded.
            return new CoachVoiceBinding((LinearLayout) view, backButton, extraOptionItem, femaleVoiceItem,
                languageItem, maleVoiceItem, settingsOptionItem, speedOptionItem, ttsItem, voiceSettingItem,
                warningView);
        }
        // getResourceName turns the numeric id into its resource name, which is appended to the
        // decoded text so the exception message identifies the missing view.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }

    public static CoachVoiceBinding inflate(LayoutInflater layoutInflater) {
        // Inflates without a parent, so the root's layout parameters are not resolved against any
        // container.
        return inflate(layoutInflater, null, false);
    }

    public static CoachVoiceBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflation always passes false for attaching, so the inflater returns the layout root
        // itself rather than the parent and the child is added by hand; with attachToParent true,
        // viewGroup must be non-null or addView throws NullPointerException.
        View view = layoutInflater.inflate(R.layout.activity_coach_voice, viewGroup, false);
        if (attachToParent) viewGroup.addView(view);
        return bind(view);
    }

    @Override
    public LinearLayout getRoot() {
        return this.root;
    }
}
