/*
 * Holds one record of a title, a fecha, a boleto and twenty number strings, all mutable; as a data
 * class, its equals, hashCode and copy use every field.
 */
package com.dratafen.lotteriescanada

/**
 * Fields are declared in this order, so component1 through component23 follow it.
 */
data class BlogPost3(var title: String, var fecha: String,var boleto: String, var number: String, var number2: String, var number3: String, var number4: String, var number5: String,var number6: String, var number7: String, var number8: String, var number9: String, var number10: String, var number11: String
, var number12: String, var number13: String, var number14: String, var number15: String, var number16: String, var number17: String, var number18: String, var number19: String, var number20: String) {
    /**
     * Overrides the generated form and lists each field as name='value' in declaration order.
     */
    override fun toString(): String {
        return "BlogPost2(title='$title',fecha='$fecha',boleto='$boleto', number='$number', number2='$number2', number3='$number3', number4='$number4', number5='$number5', number6='$number6', number7='$number7', number8='$number8', number9='$number9', number10='$number10', number11='$number11', number12='$number12', number13='$number13', number14='$number14', number15='$number15', number16='$number16', number17='$number17', number18='$number18', number19='$number19', number20='$number20')"
    }
}
