/*
 * Gson model for an expiry report: a count string and a list of Expiry rows under "data".
 */
import com.evritix.nxtdigital.lcoapp.objects.Expiry
import com.google.gson.annotations.SerializedName

data class ExpiryReportJSON  (@field:SerializedName("count")
                              var count: String? = null, @field:SerializedName("data")
                              var data: ArrayList<Expiry> = ArrayList())
