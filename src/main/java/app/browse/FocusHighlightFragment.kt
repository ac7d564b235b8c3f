/*
 * A header list that draws an arrow image beside the selected header and slides it to each newly
 * selected row. onCreate tries to clear the superclass background through reflection, and
 * onCreateView builds the hidden arrow and turns off clipping. onViewCreated aligns the grid,
 * registers the selection listener and adds the arrow to the root view; onDestroyView undoes the
 * last two. The arrow becomes visible only through showFocusHighlighter, and a null selection
 * fades it out.
 */
package app.browse

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.leanback.app.HeadersSupportFragment
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import androidx.recyclerview.widget.RecyclerView
import app.addon.ViewBindings
import com.milevo.tvapp.R

class FocusHighlightFragment : HeadersSupportFragment() {
    /** Arrow image that follows the selected row. */
    private lateinit var focusHighlighter : ImageView

    /**
     * Applied as the header click listener in onViewCreated only if set before the view is created.
     */
    var pendingSelection: HeadersSupportFragment.OnHeaderClickedListener? = null

    /**
     * Selecting a row only moves the arrow; the arrow stays at alpha 0 until showFocusHighlighter
     * fades it in.
     */
    private val focusChangeListener =
        object : OnChildViewHolderSelectedListener() {
            override fun onChildViewHolderSelected(parent: RecyclerView, viewHolder: RecyclerView.ViewHolder?, i: Int, subposition: Int) {
                // Moves focus highlighter to correct location
                if (viewHolder == null) {
                    hideFocusHighlighter()
                } else {
                    // Animate focus highlighter to the new location
                    val y = viewHolder.itemView.y
                    // Only translationY changes: a header whose item view sits at y = 120 moves
                    // the arrow to 120 over 150 ms, while x keeps the value set in onCreateView.
                    val animator = focusHighlighter.animate().translationY(y)
                    animator.setDuration(150)
                    animator.start()
                }
            }

            override fun onChildViewHolderSelectedAndPositioned(parent: RecyclerView, viewHolder: RecyclerView.ViewHolder?, x: Int, y: Int) {
                // nothing
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Passes a transparent color to the superclass's private setBackgroundColor(int); failures are ignored
        try {
            // If setBackgroundColor cannot be found or invoked, the exception is swallowed and the superclass keeps
            // its own color.
            val mAccessed = HeadersSupportFragment::class.java.getDeclaredMethod("setBackgroundColor", Int::class.java)
            // The method is private, so it must be made accessible before invoke.
            mAccessed.isAccessible = true
            mAccessed.invoke(this, resources.getColor(android.R.color.transparent, null))
        } catch (t: Throwable) {
        }
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val browseFragmentLayout = super.onCreateView(
            inflater,
            container,
            savedInstanceState
        )
        if (browseFragmentLayout != null) {
            focusHighlighter = ImageView(requireContext())
            // The arrow's height is the header height, so it spans one header row.
            focusHighlighter.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                focusHighlighter.context.resources.getDimensionPixelSize(R.dimen.home_menu_header_height)
            )
            // Starts both INVISIBLE and at alpha 0; showFocusHighlighter checks alpha, so its
            // first call fades the arrow in.
            focusHighlighter.visibility = View.INVISIBLE
            focusHighlighter.setImageResource(R.drawable.ic_arrow_select)
            focusHighlighter.alpha = 0f
            focusHighlighter.x = focusHighlighter.context.resources.getDimension(R.dimen.home_menu_header_focus_selector)

            (browseFragmentLayout as ViewGroup).clipChildren = false
            browseFragmentLayout.clipToPadding = false
        }

        return browseFragmentLayout
    }

    /**
     * Overridden with no body, so only the alignment set in onViewCreated applies.
     */
    override fun setAlignment(i: Int) {
        // Intentionally left empty.
    }

    override fun onDestroyView() {
        // Removes the listener so the grid stops calling it once the view is gone, and removes the
        // arrow from the root.
        verticalGridView?.removeOnChildViewHolderSelectedListener(focusChangeListener)
        (requireView() as ViewGroup).removeView(focusHighlighter)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        verticalGridView.setWindowAlignmentOffsetPercent(-1f)
        verticalGridView.setWindowAlignment(2)
        // The offset in pixels comes from the lb_menu_rows_margin_top dimension.
        verticalGridView.setWindowAlignmentOffset(
            requireContext().resources.getDimensionPixelOffset(R.dimen.lb_menu_rows_margin_top))

        // Read only here, so a listener set after the view exists is not applied until the view is
        // created again.
        pendingSelection?.let {
            setOnHeaderClickedListener(it)
        }

        // The grid keeps its own list of selection listeners, made on the first add.
        verticalGridView.addOnChildViewHolderSelectedListener(focusChangeListener)

        val rootView = requireView() as ViewGroup
        // Added last, so it is drawn above the header list.
        rootView.addView(focusHighlighter)
    }

    fun showFocusHighlighter() {
        // An arrow that is fully shown is left alone; one that is mid-fade has alpha below 1 and
        // fades in again.
        if (focusHighlighter.alpha == 1f) {
            return
        }
        ViewBindings.fade(focusHighlighter, true, onStart = {
            focusHighlighter.visibility = View.VISIBLE
        })
    }

    fun hideFocusHighlighter() {
        // Fades out even when the arrow is already hidden, and sets it INVISIBLE at the end.
        ViewBindings.fade(focusHighlighter, false, onEnd = {
                focusHighlighter.visibility = View.INVISIBLE
        })
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
