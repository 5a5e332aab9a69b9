package com.dratafen.lotteriescanada

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class MyAdapter(
    private var mContext: Context,
    private val mData: ArrayList<SubItem>
) : RecyclerView.Adapter<MyAdapter.MyViewHolder>() {

    private lateinit var holder: MyViewHolder
    private var position = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val inflater = LayoutInflater.from(mContext)
        // attachToRoot is false because RecyclerView adds the view itself; parent only supplies
        // layout params.
        val view = inflater.inflate(R.layout.forma, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // Overwritten on every bind, so these fields only reflect the most recently bound row.
        this.holder = holder
        this.position = position

        // Comprobar si el número contiene alguna letra
        val containsLetters = mData[position].number.contains("[a-zA-Z]+".toRegex())
        // Text with only digits, symbols or accented letters goes to the numer branch.
        if (containsLetters) {
            // Si el número contiene letras, establecer el texto del TextView en el layout numero
            holder.numero.text = mData[position].number

            // Ocultar el contenido del layout fragmen_numer
            holder.fragmen_numer.visibility = View.GONE

            // Mostrar el contenido del layout fragmen_numero
            holder.fragmen_numero.visibility = View.VISIBLE
        } else {
            // Si el número no contiene letras, establecer el texto del TextView en el layout numer
            holder.numer.text = mData[position].number

            // Mostrar el contenido del layout fragmen_numer (puede venir oculto de una vista reciclada)
            holder.fragmen_numer.visibility = View.VISIBLE

            // Ocultar el contenido del layout fragmen_numero
            holder.fragmen_numero.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    /**
     * Lookups run once per inflated view; R.layout.forma must contain all five ids or the non-null
     * property assignment throws.
     */
    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var numer: TextView = itemView.findViewById(R.id.numer)
        var numero: TextView = itemView.findViewById(R.id.numero)
        var content: FrameLayout = itemView.findViewById(R.id.content)
        var fragmen_numer: FrameLayout = itemView.findViewById(R.id.fragmen_numer)
        var fragmen_numero: FrameLayout = itemView.findViewById(R.id.fragmen_numero)
    }
}
