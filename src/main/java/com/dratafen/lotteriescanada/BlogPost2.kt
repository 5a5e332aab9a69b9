/*
 * Holds a title, a url and six further strings as a mutable data class.
 */
package com.dratafen.lotteriescanada

data class BlogPost2(var title :String, var url: String,  var previa: String, var primera: String, var matutina: String, var vespertina: String, var tarde : String, var nocturna : String)
{
    override fun toString(): String {
        // Shows every field in constructor order.
        return "BlogPost2(title='$title',url='$url', previa='$previa', primera='$primera', matutina='$matutina', vespertina='$vespertina', tarde='$tarde', nocturna='$nocturna')"
    }
}
