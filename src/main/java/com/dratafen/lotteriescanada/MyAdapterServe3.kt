/*
 * Fills a RecyclerView with cards, one per BlogPost3 in mData, for the DetallesActivity passed in.
 * The RecyclerView asks getItemCount how many rows exist. onCreateViewHolder inflates a
 * cardview_serve3 card and looks up its views once. onBindViewHolder copies one entry's title,
 * fecha, boleto and twenty number strings into that card. Tapping any card calls loadAd on the
 * activity, and at most 22 entries are shown.
 */
package com.dratafen.lotteriescanada

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

class MyAdapterServe3(private var mContext: DetallesActivity, private val mData: ArrayList<BlogPost3>) : RecyclerView.Adapter<MyAdapterServe3.MyViewHolder>() {
    /**
     * Each call to onBindViewHolder overwrites this and position, so both point at the most
     * recently bound row, not at a fixed one; position starts at 0 before any bind.
     */
    private lateinit var holder: MyViewHolder
    private var position = 0
    /**
     * Set once in init to its own copy of mData's elements, so later changes to mData do not show
     * up here.
     */
    private val mDataSearch: ArrayList<BlogPost3>

    /**
     * Each view is looked up once per holder. The lookup throws if cardview_serve3 lacks one of
     * these ids or it has another view type.
     */
    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var tv_book_title: TextView = itemView.findViewById(R.id.blog_title)
        var fecha: TextView = itemView.findViewById(R.id.blog_fecha)
        var boleto: TextView = itemView.findViewById(R.id.blog_boleto)
        var blog_number: TextView = itemView.findViewById(R.id.blog_number)
        var blog_number2: TextView = itemView.findViewById(R.id.blog_number2)
        var blog_number3: TextView = itemView.findViewById(R.id.blog_number3)
        var blog_number4: TextView = itemView.findViewById(R.id.blog_number4)
        var blog_number5: TextView = itemView.findViewById(R.id.blog_number5)
        var blog_number6: TextView = itemView.findViewById(R.id.blog_number6)
        var blog_number7: TextView = itemView.findViewById(R.id.blog_number7)
        var blog_number8: TextView = itemView.findViewById(R.id.blog_number8)
        var blog_number9: TextView = itemView.findViewById(R.id.blog_number9)
        var blog_number10: TextView = itemView.findViewById(R.id.blog_number10)
        var blog_number11: TextView = itemView.findViewById(R.id.blog_number11)
        var blog_number12: TextView = itemView.findViewById(R.id.blog_number12)
        var blog_number13: TextView = itemView.findViewById(R.id.blog_number13)
        var blog_number14: TextView = itemView.findViewById(R.id.blog_number14)
        var blog_number15: TextView = itemView.findViewById(R.id.blog_number15)
        var blog_number16: TextView = itemView.findViewById(R.id.blog_number16)
        var blog_number17: TextView = itemView.findViewById(R.id.blog_number17)
        var blog_number18: TextView = itemView.findViewById(R.id.blog_number18)
        var blog_number19: TextView = itemView.findViewById(R.id.blog_number19)
        var blog_number20: TextView = itemView.findViewById(R.id.blog_number20)
        var cardView: CardView = itemView.findViewById(R.id.cardview_id)

    }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {

        val mInflater = LayoutInflater.from(mContext)
        // Passing parent lets the card take layout params from the RecyclerView, while false
        // leaves attaching to the RecyclerView, which adds the view when it places the row.
        val view: View = mInflater.inflate(R.layout.cardview_serve3,parent,false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        // Every text is set again on each bind because RecyclerView reuses holders, and a reused
        // card would otherwise keep an earlier entry's values; position is always below
        // getItemCount, so it stays inside the first 22 entries of mData.
        this.holder = holder
        this.position = position
        holder.tv_book_title.text = mData[position].title

        holder.fecha.text = mData[position].fecha
        holder.boleto.text = mData[position].boleto
        holder.blog_number.text = mData[position].number
        holder.blog_number2.text = mData[position].number2
        holder.blog_number3.text = mData[position].number3
        holder.blog_number4.text = mData[position].number4
        holder.blog_number5.text = mData[position].number5
        holder.blog_number6.text = mData[position].number6
        holder.blog_number7.text = mData[position].number7
        holder.blog_number8.text = mData[position].number8
        holder.blog_number9.text = mData[position].number9
        holder.blog_number10.text = mData[position].number10
        holder.blog_number11.text = mData[position].number11
        holder.blog_number12.text = mData[position].number12
        holder.blog_number13.text = mData[position].number13
        holder.blog_number14.text = mData[position].number14
        holder.blog_number15.text = mData[position].number15
        holder.blog_number16.text = mData[position].number16
        holder.blog_number17.text = mData[position].number17
        holder.blog_number18.text = mData[position].number18
        holder.blog_number19.text = mData[position].number19
        holder.blog_number20.text = mData[position].number20

        // Each bind replaces this card's listener, and the handler ignores the row, calling loadAd
        // whichever card is tapped.
        holder.cardView.setOnClickListener {
            mContext.loadAd()
        }
    }


    override fun getItemCount(): Int {

        // Caps the row count at 22: with 30 entries the list shows 22 and entries 22 to 29 are
        // never bound, with 5 it shows 5, and an empty mData gives 0 rows.
        return if(mData.size >= 22){
            22
        } else {
            mData.size
        }
    }

    init {

        mDataSearch = ArrayList(mData)
    }
}
