/*
 * Checks that both plist readers turn the resource named quiz into the same two maps, apple first
 * and ball second.
 */
package com.obrorix.englishalphabet;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlistParsingTest {

    /** Each key is paired with the string after it, and each closing dict gives one map, in order. */
    @Test
    public void bothReadersGiveOneMapPerDictPairingEachKeyWithItsString() {
        // Both readers are constructed with the application context before their static getters
        // are called on the classes.
        new QuizPlistParsing(RuntimeEnvironment.getApplication());
        new ProductsPlistParsing(RuntimeEnvironment.getApplication());
        // Map.of gives an immutable map, so each one is copied into a HashMap to fit the element
        // type the getters return; equality still goes by entries and list order.
        List<HashMap<String, String>> expected = List.of(
                new HashMap<>(Map.of("QImage", "apple", "Answer", "Apple")),
                new HashMap<>(Map.of("QImage", "ball", "Answer", "Ball")));
        assertEquals(expected, QuizPlistParsing.getPlistValues("quiz"));
        assertEquals(expected, ProductsPlistParsing.getProductsPlistValues("quiz"));
    }
}
