/*
 * Applies one track choice from a media3 settings list when its row is clicked, using the owner,
 * player, track group and option captured at construction. If the player reports command 29, it
 * builds new parameters that pass an override for the group with option.b to the builder's g and
 * re-enable the option's track type. It then calls the owner's o with option.c and dismisses popup
 * z; without command 29 the click does nothing.
 */
package x3;

import android.view.View;

import java.util.Objects;

import l1.Player;
import l1.TrackGroup;
import l1.TrackSelectionOverride;

import r9.ImmutableList;

public final class g_2 implements View.OnClickListener {
    public final androidx.media3.ui.c_2.k_2 a;
    public final Player b;
    public final TrackGroup c;
    public final androidx.media3.ui.c_2.j_2 d;

    public g_2(
            androidx.media3.ui.c_2.k_2 owner,
            Player player,
            TrackGroup trackGroup,
            androidx.media3.ui.c_2.j_2 option) {
        this.a = owner;
        this.b = player;
        this.c = trackGroup;
        this.d = option;
    }

    @Override
    public void onClick(View view) {
        androidx.media3.ui.c_2.k_2 owner = this.a;
        Player player = this.b;
        TrackGroup trackGroup = this.c;
        androidx.media3.ui.c_2.j_2 option = this.d;
        // A null owner throws NullPointerException before the player is checked.
        Objects.requireNonNull(owner);
        if (player.isCommandAvailable(29)) {
            player.setTrackSelectionParameters(player
                            .getTrackSelectionParameters()
                            .buildUpon()
                            .g(new TrackSelectionOverride(trackGroup, ImmutableList.of(option.b)))
                            .setTrackTypeDisabled(option.a.b.c, false)
                            .build());
            owner.o(option.c);
            owner.this$0.z.dismiss();
        }
    }
}
