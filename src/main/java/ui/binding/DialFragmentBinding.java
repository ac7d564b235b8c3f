package ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.milevo.tvapp.R;

/**
 * The views of fragment_dial, as a view binding would give them: the background picture, the
 * dock of the channel grid with its two arrows, and the dock of the option buttons.
 */
public final class DialFragmentBinding {
    private final FrameLayout rootView;
    public final ImageView dialBackgroundIV;
    public final ImageView indicatorEndIV;
    public final ImageView indicatorStartIV;
    public final FrameLayout optionButtonsDockFL;
    public final FrameLayout verticalGridViewDockFL;

    private DialFragmentBinding(FrameLayout rootView, ImageView dialBackgroundIV,
            ImageView indicatorEndIV, ImageView indicatorStartIV, FrameLayout optionButtonsDockFL,
            FrameLayout verticalGridViewDockFL) {
        this.rootView = rootView;
        this.dialBackgroundIV = dialBackgroundIV;
        this.indicatorEndIV = indicatorEndIV;
        this.indicatorStartIV = indicatorStartIV;
        this.optionButtonsDockFL = optionButtonsDockFL;
        this.verticalGridViewDockFL = verticalGridViewDockFL;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static DialFragmentBinding bind(View view) {
        return new DialFragmentBinding((FrameLayout) view,
                view.findViewById(R.id.dialBackgroundIV),
                view.findViewById(R.id.indicatorEndIV),
                view.findViewById(R.id.indicatorStartIV),
                view.findViewById(R.id.optionButtonsDockFL),
                view.findViewById(R.id.verticalGridViewDockFL));
    }
}
