/*
 * Converts semantic location results to JSON. semanticsToJson builds one object with coordinates,
 * confidence, scenes and scode, and nests poi, building, block and area objects made by the
 * per-type helpers. listToJson wraps the non-null list entries into a JSON array string. Each
 * helper returns null for a null input, and also returns null if any put throws JSONException. A
 * nested null makes JSONObject.put remove that key, so the parent simply omits it.
 */
package app.location3;

import com.autonavi.aps.protocol.aps.response.model.vo.fields.Semantics;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class SemanticsJson {
   public static JSONObject areaToJson(Semantics.Area area) {
      if(area == null) {
         return null;
      } else {
         JSONObject object = new JSONObject();

         try {
            object.put("id", area.getId());
            object.put("name", area.getName());
            object.put("lon", area.getLon());
            object.put("lat", area.getLat());
            // If lon or lat is a non-finite number, put throws, and the whole object becomes null.
            object.put("categoryIds", area.getCategoryIds());
            object.put("extConfidence", area.getExtConfidence());
         } catch (JSONException e) {
            // The partly filled object is discarded, so callers see either every field or null.
            object = null;
         }

         return object;
      }
   }

   public static JSONObject blockToJson(Semantics.Block block) {
      if(block == null) {
         return null;
      } else {
         JSONObject object = new JSONObject();

         try {
            object.put("id", block.getId());
            object.put("name", block.getName());
            object.put("lon", block.getLon());
            object.put("lat", block.getLat());
            object.put("categoryIds", block.getCategoryIds());
            object.put("extConfidence", block.getExtConfidence());
         } catch (JSONException e) {
            object = null;
         }

         return object;
      }
   }

   public static JSONObject buildingToJson(Semantics.Building building) {
      if(building == null) {
         return null;
      } else {
         JSONObject object = new JSONObject();

         try {
            // Building and poi objects carry floor in addition to the fields shared with block and
            // area.
            object.put("floor", building.getFloor());
            object.put("id", building.getId());
            object.put("name", building.getName());
            object.put("lon", building.getLon());
            object.put("lat", building.getLat());
            object.put("categoryIds", building.getCategoryIds());
            object.put("extConfidence", building.getExtConfidence());
         } catch (JSONException e) {
            object = null;
         }

         return object;
      }
   }

   public static String listToJson(List list) {
      // A null list yields "[]".
      JSONArray array = new JSONArray();
      if(list != null) {
         // The cast is unchecked: a non-Semantics element throws ClassCastException out of this
         // method.
         for(Semantics semantics : (List<Semantics>) list) {
            // Null entries are skipped rather than written as JSON null; for example, [s1, null,
            // s2] gives a two-element array.
            if(semantics != null) {
               array.put(semanticsToJson(semantics));
            }
         }
      }

      return array.toString();
   }

   public static JSONObject poiToJson(Semantics.Poi poi) {
      if(poi == null) {
         return null;
      } else {
         JSONObject object = new JSONObject();

         try {
            object.put("floor", poi.getFloor());
            object.put("id", poi.getId());
            object.put("name", poi.getName());
            object.put("lon", poi.getLon());
            object.put("lat", poi.getLat());
            object.put("categoryIds", poi.getCategoryIds());
            object.put("extConfidence", poi.getExtConfidence());
         } catch (JSONException e) {
            object = null;
         }

         return object;
      }
   }

   /**
    * semantics must be non-null, and listToJson filters out nulls before calling this.
    */
   public static JSONObject semanticsToJson(Semantics semantics) {
      JSONObject object = new JSONObject();

      try {
         object.put("lon", semantics.getLon());
         object.put("lat", semantics.getLat());
         object.put("confidence", semantics.getConfidence());
         object.put("scenes", semantics.getScenes());
         // When a helper returns null, put removes the key, so "poi" is simply absent rather than
         // null.
         object.put("poi", poiToJson(semantics.getPoi()));
         object.put("building", buildingToJson(semantics.getBuilding()));
         object.put("block", blockToJson(semantics.getBlock()));
         object.put("area", areaToJson(semantics.getArea()));
         object.put("scode", semantics.getScode());
      } catch (JSONException e) {
      }

      // Unlike the helpers, a JSONException here is swallowed, and the object is returned with
      // whatever keys were put before the failure.
      return object;
   }
}
