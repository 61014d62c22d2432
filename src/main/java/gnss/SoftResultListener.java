/*
 * Receives software-solved locations; both solvers pass -1 as type.
 */
package gnss;

import com.amap.location.support.bean.location.AmapLocation;

public interface SoftResultListener {
   void onResult(int type, AmapLocation location);
}
