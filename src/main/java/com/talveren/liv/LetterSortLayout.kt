/*
 * A frame that inflates a RecyclerView list and a LetterIndexView, both fed from one dataList in
 * which head and content models are mixed in the caller's order. setDataList refreshes the adapter
 * and gives the index strip the head letters in list order. Picking a letter on the strip scrolls
 * the first head with that letter to the top of the list. Content rows report clicks by adapter
 * position, which counts heads too.
 */
package com.talveren.liv

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talveren.liv.model.LetterSortModel

/**
 * @Des 按字母排序的列表，右边是字母索引条，点索引条上的字母列表滚到该字母头
 */
class LetterSortLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    interface OnSortItemClickListener {
        /* position 是在 setDataList 传入的列表中的位置；字母头不可点 */
        fun onSortItemClick(position: Int)
    }

    /**
     * Replaced, never changed in place, by setDataList. The adapter and the letter callback read
     * it at the moment they run.
     */
    private var dataList: List<LetterSortModel> = emptyList()
    private var sortItemClickListener: OnSortItemClickListener? = null
    private val layoutManager = LinearLayoutManager(context)
    private val sortAdapter = SortAdapter()
    private val letterIndexView: LetterIndexView

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_letter_sort, this, true)
        // The !! calls fail fast when layout_letter_sort lacks rv_content or liv_bar.
        findViewById<RecyclerView>(R.id.rv_content)!!.apply {
            layoutManager = this@LetterSortLayout.layoutManager
            adapter = sortAdapter
        }
        letterIndexView = findViewById<LetterIndexView>(R.id.liv_bar)!!
        // Only heads match, so a content row with the same word is skipped. Offset 0 pins the head
        // to the very top rather than just scrolling it into view. If no head has the letter,
        // nothing scrolls.
        letterIndexView.onLetterSelected = { letter ->
            val position = dataList.indexOfFirst {
                it.type == LetterSortModel.TYPE_HEAD && it.word == letter
            }
            if (position >= 0) layoutManager.scrollToPositionWithOffset(position, 0)
        }
    }

    /* null 当作空列表；索引条只列出列表里有的字母头 */
    @SuppressLint("NotifyDataSetChanged")
    fun setDataList(dataList: List<LetterSortModel>?) {
        this.dataList = dataList ?: emptyList()
        // The whole list may differ, so every row is rebound. The strip is then reset, which also
        // clears its highlight.
        sortAdapter.notifyDataSetChanged()
        // Example: heads A, B and another A give the strip A, B, A, yet both A entries scroll to
        // the first A head.
        letterIndexView.setLetters(this.dataList.filter { it.type == LetterSortModel.TYPE_HEAD }.map { it.word })
    }

    fun setSortItemClickListener(sortItemClickListener: OnSortItemClickListener?) {
        this.sortItemClickListener = sortItemClickListener
    }

    private class SortViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvName: TextView = itemView.findViewById<TextView>(R.id.tv_name)!!
    }

    private inner class SortAdapter : RecyclerView.Adapter<SortViewHolder>() {

        override fun getItemCount() = dataList.size

        /**
         * The model's type doubles as the view type, so onCreateViewHolder receives TYPE_HEAD or
         * TYPE_CONTENT.
         */
        override fun getItemViewType(position: Int) = dataList[position].type

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SortViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // Head rows get no click listener, so they are never reported.
            if (viewType == LetterSortModel.TYPE_HEAD) {
                return SortViewHolder(inflater.inflate(R.layout.item_letter_head, parent, false))
            }
            val holder = SortViewHolder(inflater.inflate(R.layout.item_letter_content, parent, false))
            holder.itemView.setOnClickListener {
                // Read at click time because rows can move after the holder is created.
                // NO_POSITION, given while the row's position is unknown, is ignored.
                val position = holder.bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) sortItemClickListener?.onSortItemClick(position)
            }
            return holder
        }

        override fun onBindViewHolder(holder: SortViewHolder, position: Int) {
            // One holder type serves both row layouts, so each must contain tv_name. For a head,
            // name is the letter itself.
            holder.tvName.text = dataList[position].name
        }
    }
}
