/*
 * Stand-in for the id annotation of the small ORM the app used: marks the primary key field; an
 * int/long id is AUTOINCREMENT and filled in by save.
 */
package lib.db.orm.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Id {
    String column();
}
