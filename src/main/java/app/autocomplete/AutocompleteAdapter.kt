package app.autocomplete

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.milevo.tvapp.R

/**
 * The autocomplete suggestions under the search keyboard, one text row each; choosing a row
 * passes its text to [onSuggestionClick].
 */
class AutocompleteAdapter(private val onSuggestionClick: (String) -> Unit) :
    RecyclerView.Adapter<AutocompleteAdapter.SuggestionHolder>() {

    /** The suggestions shown; the caller notifies the change after setting them. */
    var items: List<String> = emptyList()

    class SuggestionHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestionHolder =
        SuggestionHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.autocomplete_result_item, parent, false) as TextView
        )

    override fun onBindViewHolder(holder: SuggestionHolder, position: Int) {
        val text = items[position]
        holder.textView.text = text
        holder.textView.setOnClickListener { _: View -> onSuggestionClick(text) }
    }

    override fun getItemCount(): Int = items.size
}
