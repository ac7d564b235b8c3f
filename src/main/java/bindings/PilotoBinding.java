/*
 * Holds the views of the player's bottom info banner, each looked up once by id under one root and
 * kept in a final field, so callers reach them without searching again. The constructor is
 * private, so bind is the only way to get an instance, and the views are read at that moment.
 */
package bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatButton;
import com.milevo.tvapp.R;
import com.milevo.tvapp.view.button.NextEpisodeButton;
import com.milevo.tvapp.view.icon.channel.ChannelInfoIconsWrapper;

/**
 * The views of layout_piloto (the info banner at the bottom of the player), as a view binding
 * would give them.
 */
public final class PilotoBinding {
    /**
     * The view passed to bind; every other field is found beneath it (findViewById also matches
     * the root itself).
     */
    public final View root;
    public final LinearLayout channelInfoContainer;
    public final ImageView channelLogoC;
    public final TextView channelNameTV;
    public final ChannelInfoIconsWrapper channelInfoIconsWrapper;
    public final LinearLayout eventInfoIconWrapper;
    public final TextView currentShowTV;
    public final ImageView visualPlaybackStatusIV;
    public final TextView trickmodesSpeedTV;
    public final TextView startTimeTV;
    public final SeekBar seekBar;
    public final TextView endTimeTV;
    public final LinearLayout buttonsDockLL;
    /**
     * A custom button class, so the layout must give this id to a NextEpisodeButton for the cast
     * in the constructor to hold.
     */
    public final NextEpisodeButton nextEpisodeGuideBtn;
    public final AppCompatButton seasonGuideBtn;
    public final TextView longPressInfoTV;
    public final LinearLayout optionsPanel;
    public final LinearLayout optionsList;

    /**
     * Each lookup is cast to its field's declared type, so a view of another class under that id
     * throws ClassCastException here; an id that is not found leaves its field null.
     */
    private PilotoBinding(View root) {
        this.root = root;
        this.channelInfoContainer = root.findViewById(R.id.channelInfoContainer);
        this.channelLogoC = root.findViewById(R.id.channelLogoC);
        this.channelNameTV = root.findViewById(R.id.channelNameTV);
        this.channelInfoIconsWrapper = root.findViewById(R.id.channelInfoIconsWrapper);
        this.eventInfoIconWrapper = root.findViewById(R.id.eventInfoIconWrapper);
        this.currentShowTV = root.findViewById(R.id.currentShowTV);
        this.visualPlaybackStatusIV = root.findViewById(R.id.visualPlaybackStatusIV);
        this.trickmodesSpeedTV = root.findViewById(R.id.trickmodesSpeedTV);
        this.startTimeTV = root.findViewById(R.id.startTimeTV);
        this.seekBar = root.findViewById(R.id.seekBar);
        this.endTimeTV = root.findViewById(R.id.endTimeTV);
        this.buttonsDockLL = root.findViewById(R.id.buttonsDockLL);
        this.nextEpisodeGuideBtn = root.findViewById(R.id.nextEpisodeGuideBtn);
        this.seasonGuideBtn = root.findViewById(R.id.seasonGuideBtn);
        this.longPressInfoTV = root.findViewById(R.id.longPressInfoTV);
        this.optionsPanel = root.findViewById(R.id.optionsPanel);
        this.optionsList = root.findViewById(R.id.optionsList);
    }

    /**
     * Nothing is inflated here: root must already contain layout_piloto's views, for example a
     * view inflated from that layout.
     */
    public static PilotoBinding bind(View root) {
        return new PilotoBinding(root);
    }
}
