package com.dratafen.lotteriescanada

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Filter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import java.util.Locale

import org.json.JSONArray
import org.json.JSONException

class MyAdapterServe(
    private val mContext: MainActivity,
    mData: ArrayList<BlogPost>
) : RecyclerView.Adapter<MyAdapterServe.MyViewHolder>() {
    private val mData: ArrayList<BlogPost>
    private val mDataSearch: ArrayList<BlogPost>
    private var position = 0
    private var holder: MyViewHolder? = null

    init {
        this.mData = mData
        // mDataSearch is a separate copy that holds the full list for filtering. mData is the
        // caller's own list, and publishResults clears and refills it.
        mDataSearch = ArrayList(mData)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val mInflater = LayoutInflater.from(mContext)
        val view: View = mInflater.inflate(R.layout.cardview_serve, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        this.holder = holder
        this.position = position
        holder.tv_book_title.text = mData[position].title
        holder.fecha.text = mData[position].fecha
        holder.boleto.text = mData[position].bolet
        holder.acumulado.text = mData[position].acumulad
        // A number field that is exactly one entry with an empty "numero" hides the card. It also
        // shrinks its layout params to 0x0 so the row takes no space. Any other post shows the card
        // at its own size again, as a recycled card may have been hidden.
        if (mData[position].number == "[{\"numero\":\"\"}]") {
            holder.cardView.visibility = View.GONE
            val params = LinearLayout.LayoutParams(0, 0)
            holder.cardView.setLayoutParams(params)
        } else {
            holder.cardView.visibility = View.VISIBLE
            holder.cardView.setLayoutParams(holder.cardParams)
        }
        // A post whose fecha equals MainActivity.MyObject.date gets a green card background; any
        // other gets the card's own background back.
        if (mData[position].fecha == MainActivity.MyObject.date
        ) {
            holder.cardView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.green))
        } else {
            holder.cardView.background = holder.cardBackground
        }
        Glide.with(mContext).load(mData[position].image)
            .centerCrop()
            .placeholder(R.mipmap.ic_launcher)
            .into(holder.img)
        // Glide is still asked to load the image, but the view is hidden when the value has no
        // "http" in it, and shown when it has.
        if (!mData[position].image.contains("http")) {
            holder.img.visibility = View.GONE
        } else {
            holder.img.visibility = View.VISIBLE
        }
        holder.cardView.setOnClickListener { mContext.loadAd() }

        //Manejador de Recycler Numeros
        val numbers: ArrayList<SubItem> = ArrayList()
        try {
            val num: String = mData[position].number
            val jArray = JSONArray(num)
            for (i in 0 until jArray.length()) {
                var num1 = jArray.getJSONObject(i).getString("numero")
                // Commas are removed from each number string before display.
                num1 = num1.replace(",", "")
                numbers.add(SubItem(num1))
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        if (holder.recycler_num != null) {
            val manager: RecyclerView.LayoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, true)
            holder.recycler_num!!.setLayoutManager(manager)
            val adapter = MyAdapter(mContext, numbers)
            holder.recycler_num!!.setAdapter(adapter)

            // These six titles use a 5-column grid. Other titles get 3, 2 or 4 columns by name, or
            // 6 by default.
            if (mData[position].title != "Triplex" && mData[position].title != "Sprinto" &&  mData[position].title !="Lotto Poker Québec"
                && mData[position].title !="Poker Lotto Ontario" && mData[position].title !="Poker Lotto BC" && mData[position].title !="Bucko") {
                if (mData[position].title == "Pick 3" || mData[position].title == "La Quotidienne 3") {
                    holder.recycler_num!!.setLayoutManager(GridLayoutManager(mContext, 3))
                }else if (mData[position].title == "Pick 2" || mData[position].title == "La Quotidienne 2") {
                    holder.recycler_num!!.setLayoutManager(GridLayoutManager(mContext, 2))
                }else if (mData[position].title == "Pick 4" || mData[position].title == "La Quotidienne 4" || mData[position].title == "Astro" || mData[position].title == "Early Bird") {
                    holder.recycler_num!!.setLayoutManager(GridLayoutManager(mContext, 4))
                }else{
                    holder.recycler_num!!.setLayoutManager(GridLayoutManager(mContext, 6))
                }

            } else {
                holder.recycler_num!!.setLayoutManager(GridLayoutManager(mContext, 5))

            }
        }
    }

    override fun getItemCount(): Int {
        // Never shows more than 17 rows. For example, 25 posts show 17 and 10 posts show 10.
        return if (mData.size >= 17) {
            17
        } else {
            mData.size
        }
    }

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tv_book_title: Button = itemView.findViewById(R.id.blog_title)
        var blog_number: TextView = itemView.findViewById(R.id.blog_number)
        var img: ImageView = itemView.findViewById(R.id.blog_image)
        var boleto: TextView
        var fecha: TextView
        var cardView: CardView
        var acumulado:TextView
        var recycler_num: RecyclerView? = itemView.findViewById(R.id.recycler_num)

        init {
            boleto = itemView.findViewById(R.id.boleto)
            fecha = itemView.findViewById(R.id.fecha)
            cardView = itemView.findViewById(R.id.cardview_id)
            acumulado = itemView.findViewById(R.id.acumulado)
        }
        // The card's size and background as inflated, for a recycled card to get back
        val cardParams: ViewGroup.LayoutParams = cardView.layoutParams
        val cardBackground = cardView.background
    }

    private val searchFilter: Filter = object : Filter() {
        protected override fun performFiltering(charSequence: CharSequence): FilterResults {
            val filteredList: ArrayList<BlogPost> = ArrayList<BlogPost>()
            // An empty query restores the full list from mDataSearch.
            if (charSequence.length == 0) {
                filteredList.addAll(mDataSearch)
            } else {
                // The query is lowercased in the default locale and trimmed of spaces and control
                // characters (anything <= ' ').
                val filterPattern =
                    charSequence.toString().lowercase(Locale.getDefault()).trim { it <= ' ' }
                // An item matches if its title or its bolet contains the query.
                for (item: BlogPost in  mDataSearch) {
                    if (item.title.lowercase(Locale.getDefault()).contains(filterPattern)
                        || item.bolet.lowercase(Locale.getDefault()).contains(filterPattern)) {
                        filteredList.add(item)
                    }
                }
            }
            val filterResults = FilterResults()
            filterResults.values = filteredList
            return filterResults
        }

        protected override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
            mData.clear()
            // Refilling mData in place changes the list that was passed to the constructor too.
            mData.addAll(filterResults.values as List<BlogPost>)
            notifyDataSetChanged()
        }
    }

    fun getFilter(): Filter {
        return searchFilter
    }
}
