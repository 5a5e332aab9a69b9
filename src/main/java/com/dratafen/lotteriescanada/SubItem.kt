/*
 * Wraps a single mutable number string and prints it in toString.
 */
package com.dratafen.lotteriescanada

class SubItem(var number:String){


    override fun toString(): String {
        return "SubItem(number='$number')"
    }
}
