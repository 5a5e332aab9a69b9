/*
 * Shows a list of BlogPost2 entries as cards in a RecyclerView, with at most 22 rows. Each card
 * gets a title, six result fields and an image chosen by matching the title against a fixed list.
 * Tapping the card or its ver_mas button writes the entry's url, and the image URL for known
 * titles, into DetallesActivity.MyObject and starts DetallesActivity. RecyclerView drives the
 * work: onCreateViewHolder inflates a card and MyViewHolder finds its views once, then
 * onBindViewHolder fills them for a position. The first position, and any entry whose previa is
 * empty, is collapsed to zero size instead of being removed.
 */
package com.dratafen.lotteriescanada

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

/**
 * mContext is used in three ways: as the inflater's context, as the Glide request host and as the
 * activity that launches DetallesActivity. Rows are read straight from mData by adapter position,
 * so mData must not shrink below getItemCount while the list is shown.
 */
class MyAdapterServe2(private var mContext: MainActivity, private val mData: ArrayList<BlogPost2>) : RecyclerView.Adapter<MyAdapterServe2.MyViewHolder>() {
    /**
     * A separate ArrayList holding the entries of mData as they were at construction. Later adds
     * or removes on mData do not change it.
     */
    private val mDataSearch : ArrayList<BlogPost2>
    /**
     * Overwritten on every bind, so it holds only the most recently bound holder.
     */
    private var holder: MyViewHolder? = null
    /**
     * Overwritten on every bind, so it holds only the most recently bound position, not the one a
     * given card shows.
     */
    private var position: Int = 0

    init {
        mDataSearch = ArrayList(mData)
    }

    /**
     * Passing parent with attachToRoot false lets the card's XML layout params resolve against the
     * RecyclerView, which attaches the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val mInflater = LayoutInflater.from(mContext)
        val view = mInflater.inflate(R.layout.cardview_serve2, parent, false)
        return MyViewHolder(view)
    }

    /**
     * Looks up every child view once per inflated card, so repeated binds of a recycled card only
     * set values.
     */
    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tv_book_title: TextView = itemView.findViewById(R.id.blog_title)
        var img: ImageView = itemView.findViewById(R.id.blog_image)
        var blog_number: TextView = itemView.findViewById(R.id.blog_number)
        var blog_number2: TextView  = itemView.findViewById(R.id.blog_number2)
        var blog_number3: TextView  = itemView.findViewById(R.id.blog_number3)
        var blog_number4: TextView  = itemView.findViewById(R.id.blog_number4)
        var blog_number5: TextView  = itemView.findViewById(R.id.blog_number5)
        var blog_number6: TextView  = itemView.findViewById(R.id.blog_number6)
        var cardView: CardView = itemView.findViewById(R.id.cardview_id)
        // The card's size as inflated, for a recycled card to get back
        val cardParams: ViewGroup.LayoutParams = cardView.layoutParams
        /**
         * A second tap target on the card; its listener in onBindViewHolder does the same work as
         * the card's own listener.
         */
        var ver_mas: Button = itemView.findViewById(R.id.ver_mas)
    }

    /**
     * Fills the texts, collapses or shows the card, replaces both click listeners and starts the
     * image load, all for the same position. Each step overwrites what an earlier bind of this
     * recycled holder left behind, apart from the image when no title matches.
     */
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        this.holder = holder
        this.position = position
        // The six result fields map in order: previa, primera, matutina, vespertina, tarde and
        // nocturna go to blog_number through blog_number6.
        holder.tv_book_title.text = mData[position].title
        holder.blog_number.text = mData[position].previa
        holder.blog_number2.text = mData[position].primera
        holder.blog_number3.text = mData[position].matutina
        holder.blog_number4.text = mData[position].vespertina
        holder.blog_number5.text = mData[position].tarde
        holder.blog_number6.text = mData[position].nocturna
        // The first entry and entries without results are collapsed
        if(position == 0 || mData[position].previa.length == 0) {
            holder.cardView.visibility = View.GONE
            // Sets both width and height to 0. The saved cardParams are the only means of
            // restoring the original size when the holder is bound again.
            val params = LinearLayout.LayoutParams(0, 0)
            holder.cardView.layoutParams = params
        } else {
            // A recycled card may have been collapsed: it shows again at its own size
            holder.cardView.visibility = View.VISIBLE
            holder.cardView.layoutParams = holder.cardParams
        }
        // The lambda captures this bind's position, so a tap opens the entry the card was bound
        // with. Setting the listener on each bind replaces the listener from the card's earlier
        // use.
        holder.cardView.setOnClickListener{
            // The url is written to the shared MyObject before the activity is requested.
            DetallesActivity.MyObject.url=  mData[position].url
            // startActivity only queues the launch. DetallesActivity is created after this handler
            // returns on the main thread, so the urlImg assignment below is already in place by
            // then.
            mContext.startActivity(Intent(mContext,DetallesActivity::class.java))

            // Titles are compared by exact string equality, so case and accents must match. A
            // title outside this list leaves urlImg at the value set by any earlier tap, or at its
            // initial value.
            if(mData[position].title== "Tómbola Jujeña"){
                DetallesActivity.MyObject.urlImg= "https://cdn.app-images.example/quinielasargentinas/tombola-jujena.png"
            }else if(mData[position].title== "Tómbola Salteña"){
                DetallesActivity.MyObject.urlImg= "https://cdn.app-images.example/quinielasargentinas/tombola-salte%C3%B1a.png"
            }else if(mData[position].title== "Tómbola Santiagueña"){
                DetallesActivity.MyObject.urlImg= "https://cdn.app-images.example/quinielasargentinas/quiniela-santiaguena.png"
            }else if(mData[position].title== "Quiniela De La Ciudad"){
                DetallesActivity.MyObject.urlImg= "https://cdn.app-images.example/quinielasargentinas/quiniela-de-la-ciudad.png"
            }else if(mData[position].title== "Quiniela Buenos Aires"){
                DetallesActivity.MyObject.urlImg= "https://cdn.app-images.example/quinielasargentinas/quiniela-de-la-ciudad.png"
            }else if(mData[position].title== "Quiniela Misionera"){
                DetallesActivity.MyObject.urlImg= "https://cdn.app-images.example/quinielasargentinas/quiniela-misionera.png"
            }else if(mData[position].title== "Quiniela de Catamarca"){
                DetallesActivity.MyObject.urlImg= "https://cdn.app-images.example/quinielasargentinas/quiniela-de-catamarca.png"
            }else if(mData[position].title== "Quiniela Chaqueña"){
                DetallesActivity.MyObject.urlImg= "https://cdn.app-images.example/quinielasargentinas/loteria-chaquena.png"
            }else if(mData[position].title== "Quiniela del Chubut"){
                DetallesActivity.MyObject.urlImg= "https://cdn.app-images.example/quinielasargentinas/quiniela-del-chubut.png"
            }else if(mData[position].title== "Quiniela de Córdoba"){
                DetallesActivity.MyObject.urlImg= "https://cdn.app-images.example/quinielasargentinas/quiniela-de-cordoba.png"
            }else if(mData[position].title== "Quiniela Correntina"){
                DetallesActivity.MyObject.urlImg= "https://cdn.app-images.example/quinielasargentinas/loteria-correntina.png"
            }else if(mData[position].title== "Quiniela de Entre Ríos"){
                DetallesActivity.MyObject.urlImg= "https://cdn.app-images.example/quinielasargentinas/quiniela-entre-rios.png"
            }else if(mData[position].title== "Quiniela Formoseña"){
                DetallesActivity.MyObject.urlImg= "https://cdn.app-images.example/quinielasargentinas/quiniela-formosena.png"
            }else if(mData[position].title== "Quiniela de Mendoza"){
                DetallesActivity.MyObject.urlImg= "https://cdn.app-images.example/quinielasargentinas/quiniela-mendoza.png"
            }else if(mData[position].title== "Quiniela Neuquina"){
                DetallesActivity.MyObject.urlImg= "https://cdn.app-images.example/quinielasargentinas/quiniela-neuquina.png"
            }else if(mData[position].title== "Quiniela de Río Negro"){
                DetallesActivity.MyObject.urlImg= "https://cdn.app-images.example/quinielasargentinas/quiniela-rio-negro.png"
            }else if(mData[position].title== "Quiniela de San Juan"){
                DetallesActivity.MyObject.urlImg= "https://cdn.app-images.example/quinielasargentinas/quiniela-de-san-juan.png"
            }else if(mData[position].title== "Quiniela de San Luis"){
                DetallesActivity.MyObject.urlImg= "https://cdn.app-images.example/quinielasargentinas/quiniela-san-luis.png"
            }else if(mData[position].title== "Quiniela de Santa Fe"){
                DetallesActivity.MyObject.urlImg= "https://cdn.app-images.example/quinielasargentinas/quiniela-de-santa-fe.png"
            }else if(mData[position].title== "Quiniela de Tucumán"){
                DetallesActivity.MyObject.urlImg= "https://cdn.app-images.example/quinielasargentinas/quiniela-de-tucuman.png"
            }else if(mData[position].title== "Quiniela de Santa Cruz"){
                DetallesActivity.MyObject.urlImg="https://cdn.app-images.example/quinielasargentinas/loteria-santa-cruz.png"

            }

        }
        // Repeats the card listener step for step. A title or image added to one chain has to be
        // added to this chain and to the Glide chain below, or the two taps and the shown image
        // will disagree.
        holder.ver_mas.setOnClickListener{
            DetallesActivity.MyObject.url=  mData[position].url
            mContext.startActivity(Intent(mContext,DetallesActivity::class.java))
            if(mData[position].title== "Tómbola Jujeña"){
                DetallesActivity.MyObject.urlImg= "https://cdn.app-images.example/quinielasargentinas/tombola-jujena.png"
            }else if(mData[position].title== "Tómbola Salteña"){
                DetallesActivity.MyObject.urlImg= "https://cdn.app-images.example/quinielasargentinas/tombola-salte%C3%B1a.png"
            }else if(mData[position].title== "Tómbola Santiagueña"){
                DetallesActivity.MyObject.urlImg= "https://cdn.app-images.example/quinielasargentinas/quiniela-santiaguena.png"
            }else if(mData[position].title== "Quiniela De La Ciudad"){
                DetallesActivity.MyObject.urlImg= "https://cdn.app-images.example/quinielasargentinas/quiniela-de-la-ciudad.png"
            }else if(mData[position].title== "Quiniela Buenos Aires"){
                DetallesActivity.MyObject.urlImg= "https://cdn.app-images.example/quinielasargentinas/quiniela-de-la-ciudad.png"
            }else if(mData[position].title== "Quiniela Misionera"){
                DetallesActivity.MyObject.urlImg= "https://cdn.app-images.example/quinielasargentinas/quiniela-misionera.png"
            }else if(mData[position].title== "Quiniela de Catamarca"){
                DetallesActivity.MyObject.urlImg= "https://cdn.app-images.example/quinielasargentinas/quiniela-de-catamarca.png"
            }else if(mData[position].title== "Quiniela Chaqueña"){
                DetallesActivity.MyObject.urlImg= "https://cdn.app-images.example/quinielasargentinas/loteria-chaquena.png"
            }else if(mData[position].title== "Quiniela del Chubut"){
                DetallesActivity.MyObject.urlImg= "https://cdn.app-images.example/quinielasargentinas/quiniela-del-chubut.png"
            }else if(mData[position].title== "Quiniela de Córdoba"){
                DetallesActivity.MyObject.urlImg= "https://cdn.app-images.example/quinielasargentinas/quiniela-de-cordoba.png"
            }else if(mData[position].title== "Quiniela Correntina"){
                DetallesActivity.MyObject.urlImg= "https://cdn.app-images.example/quinielasargentinas/loteria-correntina.png"
            }else if(mData[position].title== "Quiniela de Entre Ríos"){
                DetallesActivity.MyObject.urlImg= "https://cdn.app-images.example/quinielasargentinas/quiniela-entre-rios.png"
            }else if(mData[position].title== "Quiniela Formoseña"){
                DetallesActivity.MyObject.urlImg= "https://cdn.app-images.example/quinielasargentinas/quiniela-formosena.png"
            }else if(mData[position].title== "Quiniela de Mendoza"){
                DetallesActivity.MyObject.urlImg= "https://cdn.app-images.example/quinielasargentinas/quiniela-mendoza.png"
            }else if(mData[position].title== "Quiniela Neuquina"){
                DetallesActivity.MyObject.urlImg= "https://cdn.app-images.example/quinielasargentinas/quiniela-neuquina.png"
            }else if(mData[position].title== "Quiniela de Río Negro"){
                DetallesActivity.MyObject.urlImg= "https://cdn.app-images.example/quinielasargentinas/quiniela-rio-negro.png"
            }else if(mData[position].title== "Quiniela de San Juan"){
                DetallesActivity.MyObject.urlImg= "https://cdn.app-images.example/quinielasargentinas/quiniela-de-san-juan.png"
            }else if(mData[position].title== "Quiniela de San Luis"){
                DetallesActivity.MyObject.urlImg= "https://cdn.app-images.example/quinielasargentinas/quiniela-san-luis.png"
            }else if(mData[position].title== "Quiniela de Santa Fe"){
                DetallesActivity.MyObject.urlImg= "https://cdn.app-images.example/quinielasargentinas/quiniela-de-santa-fe.png"
            }else if(mData[position].title== "Quiniela de Tucumán"){
                DetallesActivity.MyObject.urlImg= "https://cdn.app-images.example/quinielasargentinas/quiniela-de-tucuman.png"
            }else if(mData[position].title== "Quiniela de Santa Cruz"){
                DetallesActivity.MyObject.urlImg="https://cdn.app-images.example/quinielasargentinas/loteria-santa-cruz.png"

            }

        }


        // Uses the same title-to-image pairs as the two click listeners. Glide is tied to
        // mContext's lifecycle, shows the launcher icon while loading and centre-crops the image
        // to fill holder.img. When no title matches, no load starts and holder.img keeps whatever
        // an earlier bind put there.
        if(mData[position].title== "Tómbola Jujeña"){

            Glide.with(mContext).load("https://cdn.app-images.example/quinielasargentinas/tombola-jujena.png").centerCrop().placeholder(R.mipmap.ic_launcher).into(holder.img)

        }else if(mData[position].title== "Tómbola Salteña"){

            Glide.with(mContext).load("https://cdn.app-images.example/quinielasargentinas/tombola-salte%C3%B1a.png").centerCrop().placeholder(R.mipmap.ic_launcher).into(holder.img)

        }else if(mData[position].title== "Tómbola Santiagueña"){

            Glide.with(mContext).load("https://cdn.app-images.example/quinielasargentinas/quiniela-santiaguena.png").centerCrop().placeholder(R.mipmap.ic_launcher).into(holder.img)

        }else if(mData[position].title== "Quiniela De La Ciudad"){

            Glide.with(mContext).load("https://cdn.app-images.example/quinielasargentinas/quiniela-de-la-ciudad.png").centerCrop().placeholder(R.mipmap.ic_launcher).into(holder.img)

        }else if(mData[position].title== "Quiniela Buenos Aires"){

            // Same image as Quiniela De La Ciudad, matching the listeners.
            Glide.with(mContext).load("https://cdn.app-images.example/quinielasargentinas/quiniela-de-la-ciudad.png").centerCrop().placeholder(R.mipmap.ic_launcher).into(holder.img)

        }else if(mData[position].title== "Quiniela Misionera"){

            Glide.with(mContext).load("https://cdn.app-images.example/quinielasargentinas/quiniela-misionera.png").centerCrop().placeholder(R.mipmap.ic_launcher).into(holder.img)

        }else if(mData[position].title== "Quiniela de Catamarca"){

            Glide.with(mContext).load("https://cdn.app-images.example/quinielasargentinas/quiniela-de-catamarca.png").centerCrop().placeholder(R.mipmap.ic_launcher).into(holder.img)

        }else if(mData[position].title== "Quiniela Chaqueña"){

            Glide.with(mContext).load("https://cdn.app-images.example/quinielasargentinas/loteria-chaquena.png").centerCrop().placeholder(R.mipmap.ic_launcher).into(holder.img)

        }else if(mData[position].title== "Quiniela del Chubut"){

            Glide.with(mContext).load("https://cdn.app-images.example/quinielasargentinas/quiniela-del-chubut.png").centerCrop().placeholder(R.mipmap.ic_launcher).into(holder.img)

        }else if(mData[position].title== "Quiniela de Córdoba"){

            Glide.with(mContext).load("https://cdn.app-images.example/quinielasargentinas/quiniela-de-cordoba.png").centerCrop().placeholder(R.mipmap.ic_launcher).into(holder.img)

        }else if(mData[position].title== "Quiniela Correntina"){

            Glide.with(mContext).load("https://cdn.app-images.example/quinielasargentinas/loteria-correntina.png").centerCrop().placeholder(R.mipmap.ic_launcher).into(holder.img)

        }else if(mData[position].title== "Quiniela de Entre Ríos"){

            Glide.with(mContext).load("https://cdn.app-images.example/quinielasargentinas/quiniela-entre-rios.png").centerCrop().placeholder(R.mipmap.ic_launcher).into(holder.img)

        }else if(mData[position].title== "Quiniela Formoseña"){

            Glide.with(mContext).load("https://cdn.app-images.example/quinielasargentinas/quiniela-formosena.png").centerCrop().placeholder(R.mipmap.ic_launcher).into(holder.img)

        }else if(mData[position].title== "Quiniela de Mendoza"){

            Glide.with(mContext).load("https://cdn.app-images.example/quinielasargentinas/quiniela-mendoza.png").centerCrop().placeholder(R.mipmap.ic_launcher).into(holder.img)

        }else if(mData[position].title== "Quiniela Neuquina"){

            Glide.with(mContext).load("https://cdn.app-images.example/quinielasargentinas/quiniela-neuquina.png").centerCrop().placeholder(R.mipmap.ic_launcher).into(holder.img)

        }else if(mData[position].title== "Quiniela de Río Negro"){

            Glide.with(mContext).load("https://cdn.app-images.example/quinielasargentinas/quiniela-rio-negro.png").centerCrop().placeholder(R.mipmap.ic_launcher).into(holder.img)

        }else if(mData[position].title== "Quiniela de San Juan"){

            Glide.with(mContext).load("https://cdn.app-images.example/quinielasargentinas/quiniela-de-san-juan.png").centerCrop().placeholder(R.mipmap.ic_launcher).into(holder.img)

        }else if(mData[position].title== "Quiniela de San Luis"){

            Glide.with(mContext).load("https://cdn.app-images.example/quinielasargentinas/quiniela-san-luis.png").centerCrop().placeholder(R.mipmap.ic_launcher).into(holder.img)

        }else if(mData[position].title== "Quiniela de Santa Fe"){

            Glide.with(mContext).load("https://cdn.app-images.example/quinielasargentinas/quiniela-de-santa-fe.png").centerCrop().placeholder(R.mipmap.ic_launcher).into(holder.img)

        }else if(mData[position].title== "Quiniela de Tucumán"){

            Glide.with(mContext).load("https://cdn.app-images.example/quinielasargentinas/quiniela-de-tucuman.png").centerCrop().placeholder(R.mipmap.ic_launcher).into(holder.img)

        }else if(mData[position].title== "Quiniela de Santa Cruz"){

            Glide.with(mContext).load("https://cdn.app-images.example/quinielasargentinas/loteria-santa-cruz.png").centerCrop().placeholder(R.mipmap.ic_launcher).into(holder.img)

        }


    }

    /**
     * Returns the smaller of mData.size and 22. For example, 30 entries give 22 rows and 5 entries
     * give 5. Entries past index 21 are never bound.
     */
    override fun getItemCount(): Int {
        return if(mData.size>=22) 22 else mData.size
    }
}
