/*
 * Holds six mutable strings in a data class whose equality and hash cover all of them.
 */
package com.dratafen.lotteriescanada

data class BlogPost(var title: String, var fecha: String, var image: String, var number: String ,var bolet: String ,var acumulad: String) {
    override fun toString(): String {
        // Prints fecha fourth, not second as in the constructor.
        return "BlogPost(title='$title', image='$image', number='$number', fecha='$fecha', bolet='$bolet', acumulad='$acumulad')"
    }
}
