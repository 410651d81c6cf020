/*
 * Checks ObjectUtil on a small bean and its subclass: turning a bean into a map of its non-null
 * properties, building a bean from a map with camel- or snake-case keys and string values, copying
 * a bean into another class, null-safe equality, and the APIException that a null bean raises with
 * the given message.
 */
package cn.welnera.common.utils.objcet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.welnera.common.exception.APIException;

import java.util.Map;

import org.junit.jupiter.api.Test;

class ObjectUtilTest {

    public static class User {
        private String userName;
        private Integer age;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public Integer getAge() {
            return age;
        }

        public void setAge(Integer age) {
            this.age = age;
        }
    }

    public static class Admin extends User {
    }

    private static User user(String name, Integer age) {
        User user = new User();
        user.setUserName(name);
        user.setAge(age);
        return user;
    }

    @Test
    void mapsBeansBothWaysAndClones() {
        assertEquals(Map.of("userName", "ann", "age", 3), ObjectUtil.toMap(user("ann", 3), "no user"));
        // A null property is left out of the map instead of being stored with a null value.
        assertEquals(Map.of("age", 3), ObjectUtil.toMap(user(null, 3), "no user"));
        User camel = ObjectUtil.formMap(Map.of("userName", "bob", "age", "4"), User.class);
        assertEquals("bob", camel.getUserName());
        assertEquals(4, camel.getAge());
        // The snake-case key user_name still fills userName, and the text "x", which cannot become
        // an Integer, leaves age null instead of failing the call.
        User snake = ObjectUtil.formMap(Map.of("user_name", "cid", "age", "x"), User.class);
        assertEquals("cid", snake.getUserName());
        assertNull(snake.getAge());
        // The copy target may be a subclass of the source type, and both inherited properties
        // arrive.
        Admin admin = ObjectUtil.clone(user("dan", 5), Admin.class);
        assertEquals("dan", admin.getUserName());
        assertEquals(5, admin.getAge());
        assertTrue(ObjectUtil.equals(null, null));
        // "Aa" and "BB" both hash to 2112 (65*31+97 and 66*31+66), so this shows that equals
        // compares content.
        assertFalse(ObjectUtil.equals("Aa", "BB"), "same hash code, different text");
        assertEquals("no user", assertThrows(APIException.class, () -> ObjectUtil.toMap(null, "no user")).getMessage());
    }
}
