/*
 * Groups process-wide state with instance helpers: the nested MyObject singleton and the companion
 * nane3, which NoNTp writes, hold values shared by all callers, while the instance methods build a
 * Company and print to standard output.
 */
package sfa.manager.activitymanager.com.manager.activity

class SendValue {

    lateinit var a: String

    fun SendMyValue():Int
    {
        a = ""
        a = ""
        a = ""
        return 45

    }

    /**
     * Declared inside the class, so it is an instance method and not a program entry point.
     */
    fun main(args: Array<String>) {
        println("Company Name : ")
        print("Company Name : " )
        var cem= Company()
        cem.name = "GeeksforGeeks"
        cem.founder = "Sandeep Jain"
        cem.objective = "A computer science portal for Geeks"
        print(cem.name)

    }
    object MyObject {
        const val name=5656
        @JvmStatic
        var a=34
        @JvmStatic
        fun printStaticHello() {
            println("Static Hello World!")
        }
        fun printNonStaticHello() {
            println("Non-Static Hello World!")
        }
    }
    companion object {
        /**
         * Mutable and shared across the process, with no synchronization, and NoNTp.onCreate sets
         * it to 89.
         */
        var nane3=5656
        const val name=5656
    }
    fun main() {
        val number: Number = 2
        number.toInt()
        print(number.toInt())
        var cem = Company()
        cem.name = "GeeksforGeeks"
        cem.objective = "A computer science portal for Geeks"
        cem.founder = "Sandeep Jain"
        println(cem.name)
    }

    /**
     * Reading any of these properties before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    class Company {
        lateinit var name:String
        lateinit var objective:String
        lateinit var founder:String
    }
}
