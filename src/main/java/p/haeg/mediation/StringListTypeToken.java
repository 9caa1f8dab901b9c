/*
 * Subclassing TypeToken captures List<String> so Gson can parse JSON arrays into string lists.
 */
package p.haeg.mediation;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class StringListTypeToken extends TypeToken<List<String>> {

}
