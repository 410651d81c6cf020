/*
 * Maps Java class names or schema type words to the type names used in the generated docs. The
 * Class overload takes the simple class name, such as "Integer" for java.lang.Integer, and passes
 * it to the string overload.
 */
package cn.welnera.common.apifox;

import cn.hutool.core.util.ClassUtil;
import cn.welnera.common.exception.APIException;

public class ApifoxType {

    public static String formatType(Class<?> clazz) throws APIException {
        return formatType(ClassUtil.getClassName(clazz, true));
    }

    public static String formatType(String type) {
        String typeOut;
        // Lowercase schema names pass through unchanged, and boxed wrapper names map to a schema
        // type. A null type throws NullPointerException at this switch.
        switch (type) {
            case "integer":
                typeOut = "integer";
                break;
            case "string":
                typeOut = "string";
                break;
            case "number":
                typeOut = "number";
                break;
            case "object":
                typeOut = "object";
                break;
            case "array":
                typeOut = "array";
                break;
            case "Integer":
                typeOut = "integer";
                break;
            case "String":
                typeOut = "string";
                break;
            case "Boolean":
                typeOut = "string";
                break;
            case "Double":
                typeOut = "number";
                break;
            case "Short":
                typeOut = "integer";
                break;
            case "Float":
                typeOut = "number";
                break;
            case "Long":
                typeOut = "integer";
                break;
            // Any other name, including primitive names such as "int" or "long", becomes "any".
            default:
                typeOut = "any";
                break;
        }
        return typeOut;
    }
}
