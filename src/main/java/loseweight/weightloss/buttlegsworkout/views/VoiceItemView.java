/*
 * Inflates the voice row layout into itself and keeps a play status and an item status as plain
 * ints. Each status update shows only the widgets that match it, and clicks go to a
 * VoiceItemListener with the row's type. Callers bind the row, then move it through states with
 * updatePlayStatusView and updateItemStatusView, and feed download progress through showProgress,
 * which only takes effect while downloading.
 */
package loseweight.weightloss.buttlegsworkout.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

/**
 * One coach voice on the voice options screen: its picture and name, a button that plays a
 * sample, and on the right whether it is the voice in use, can be picked, must be downloaded
 * first, or is downloading (with its progress).
 * Play status: 0 no sample yet, 1 idle, 2 playing. Item status: 10 ready, 11 in use, 12 to be
 * downloaded, 13 downloading.
 */
public class VoiceItemView extends FrameLayout {
    /**
     * Every callback passes the type given to bind, so one listener can serve all rows and tell
     * them apart.
     */
    public interface VoiceItemListener {
        void onSelect(boolean checked, int type);

        void onPlay(int type);

        void onDownload(int type);
    }

    private ImageView iconView;
    private TextView nameView;
    private ImageView playView;
    private TextView downloadView;
    private ProgressBar progressBar;
    private ImageView stateView;
    private View divider;
    private VoiceItemListener listener;
    private int type;
    /**
     * The row starts idle (1) and ready (10) until bind or an update sets other values.
     */
    private int playStatus = 1;
    private int itemStatus = 10;

    public VoiceItemView(Context context) {
        super(context);
        init(context);
    }

    public VoiceItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VoiceItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_voice_item, this, true);
        iconView = findViewById(R.id.iv_voice_icon);
        nameView = findViewById(R.id.tv_voice_name);
        playView = findViewById(R.id.iv_voice_play);
        downloadView = findViewById(R.id.tv_voice_download);
        progressBar = findViewById(R.id.pb_voice_download);
        stateView = findViewById(R.id.iv_voice_state);
        divider = findViewById(R.id.v_voice_divider);
        // A tap on the row body selects only a ready voice (10) and starts a download only for one
        // still to be fetched (12). In use (11) and downloading (13) ignore the tap.
        setOnClickListener(v -> {
            if (listener == null) {
                return;
            }
            if (itemStatus == 10) {
                listener.onSelect(true, type);
            } else if (itemStatus == 12) {
                listener.onDownload(type);
            }
        });
        // The play button reports onPlay whatever the status; changing the icon is left to the
        // caller through updatePlayStatusView.
        playView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPlay(type);
            }
        });
        downloadView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDownload(type);
            }
        });
        // Applies the default statuses so the widgets match the fields before bind is ever called.
        updatePlayStatusView(playStatus);
        updateItemStatusView(itemStatus);
    }

    /**
     * bind takes string and drawable resource ids, not text or images. The listener is set
     * separately with setListener.
     */
    public void bind(int titleRes, int iconRes, int type, int playStatus, int itemStatus) {
        this.type = type;
        nameView.setText(titleRes);
        iconView.setImageResource(iconRes);
        updatePlayStatusView(playStatus);
        updateItemStatusView(itemStatus);
    }

    public void setListener(VoiceItemListener listener) {
        this.listener = listener;
    }

    public int getPlayStatus() {
        return playStatus;
    }

    public void updatePlayStatusView(int status) {
        playStatus = status;
        // Status 0 hides the play button. Any other value shows it, with the pause icon only for
        // 2.
        playView.setVisibility(status == 0 ? View.GONE : View.VISIBLE);
        playView.setImageResource(status == 2 ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    public int getItemStatus() {
        return itemStatus;
    }

    public void updateItemStatusView(int status) {
        itemStatus = status;
        // The radio icon shows only for 10 and 11 and is checked for 11. The download button shows
        // only for 12 and the bar only for 13, so an unknown number hides all three.
        stateView.setVisibility(status == 10 || status == 11 ? View.VISIBLE : View.GONE);
        stateView.setImageResource(status == 11 ? android.R.drawable.radiobutton_on_background : android.R.drawable.radiobutton_off_background);
        downloadView.setVisibility(status == 12 ? View.VISIBLE : View.GONE);
        progressBar.setVisibility(status == 13 ? View.VISIBLE : View.GONE);
        // Entering the downloading state resets the bar to 0, so a new download starts empty.
        if (status == 13) {
            progressBar.setProgress(0);
        }
    }

    public void showProgress(int progress) {
        // Reports arriving when the row is not downloading are dropped, so a late report after a
        // finish cannot move the bar.
        if (itemStatus == 13) {
            progressBar.setProgress(progress);
        }
    }

    public void setDividerVisibility(int visibility) {
        divider.setVisibility(visibility);
    }
}
