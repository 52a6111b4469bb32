package app.adapter

import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class ViewHolder(convertView: View): RecyclerView.ViewHolder(convertView) {

    val views = SparseArray<View>()

    fun getItemView(): View {
        return itemView
    }

    fun <T : View> findView(id: Int): T {
        // Lookups are cached by id, so each id hits findViewById only once per holder.
        var view = views[id]
        if (view == null) {
            view = itemView.findViewById(id)
            views.put(id, view)
        }
        // Unchecked cast; asking for the wrong type fails at the caller's use site, and an id
        // missing from the layout throws a NullPointerException here (null cannot be cast to the
        // non-null T).
        return view as T
    }

    fun bindText(id: Int, text: CharSequence): ViewHolder {
        (findView<View>(id) as TextView).text = text
        return this
    }

    companion object Factory {
        fun create(itemView: View): ViewHolder {
            return ViewHolder(itemView)
        }

        fun create(context: Context, parent: ViewGroup, layoutId: Int): ViewHolder {
            // Passing parent with attachToRoot false keeps the layout params from the parent
            // without adding the view; RecyclerView attaches it itself.
            val itemView = LayoutInflater.from(context).inflate(layoutId, parent, false)
            return create(itemView)
        }
    }
}
