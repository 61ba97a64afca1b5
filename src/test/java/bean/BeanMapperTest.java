/*
 * Exercises BeanMapper, which turns objects into maps keyed by their readable properties and
 * caches metadata per class. The User fixture mixes plain getters, an is-getter, a field without a
 * getter and a static field, to show which members become keys and in what order. Empty has only a
 * method that is not an accessor, so it counts as neither readable nor writable.
 */
package bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

public class BeanMapperTest {
    public static class User {
        /**
         * Static, and the expected key list leaves it out.
         */
        public static int count;
        private String userName = "ann";
        private boolean isActive = true;
        private Integer age;
        /**
         * Has no getter, so it is not among the expected keys.
         */
        private String secret = "x";

        public String getUserName() { return userName; }
        public void setUserName(String userName) { this.userName = userName; }
        public boolean isActive() { return isActive; }
        public void setActive(boolean active) { isActive = active; }
        public Integer getAge() { return age; }
    }

    public static class Empty {
        public int calc(int a, int b) { return a + b; }
    }

    @Test
    public void beansBecomeMapsOfTheirReadableProperties() {
        User user = new User();
        Map<String, Object> map = BeanMapper.toMap(user);
        // Keys follow declaration order, and the boolean key keeps the field name isActive rather
        // than a name derived from isActive().
        assertEquals(Arrays.asList("userName", "isActive", "age"), Arrays.asList(map.keySet().toArray()));
        assertEquals("ann", map.get("userName"));
        assertEquals(true, map.get("isActive"));

        // With both flags true, keys become snake case and the null age is dropped, as the
        // expected string shows.
        Map<String, Object> converted = BeanMapper.toMapConverted(user, true, true);
        assertEquals("{user_name=ann, is_active=true}", converted.toString());

        Map<String, Object> target = new LinkedHashMap<>();
        // The key function renames a key, and returning null skips that property. Here age and
        // isActive map to null, so only userName survives, upper-cased.
        BeanMapper.fillMap(user, target, false, k -> k.startsWith("user") ? k.toUpperCase() : null);
        assertEquals("{USERNAME=ann}", target.toString());

        // Metadata is cached per class, so both calls return one object, and each property keeps
        // its declared type, Integer for age.
        assertSame(BeanMapper.getMeta(User.class), BeanMapper.getMeta(User.class));
        assertEquals(Integer.class, BeanMapper.getMeta(User.class).properties.get("age").getType());
    }

    @Test
    public void readableAndWritableClassesAreTold() {
        assertTrue(BeanMapper.hasGetter(User.class));
        assertTrue(BeanMapper.hasSetter(User.class));
        assertTrue(BeanMapper.isReadable(User.class) && BeanMapper.isWritable(User.class));
        assertFalse(BeanMapper.isReadable(Empty.class) || BeanMapper.isWritable(Empty.class));
        assertFalse(BeanMapper.hasGetter(Runnable.class));
        // mapKey converts a camel-case name to snake case only when its flag is true.
        assertEquals("user_name", BeanMapper.mapKey(true, "userName"));
        assertEquals("userName", BeanMapper.mapKey(false, "userName"));
    }
}
