/*
 * Stand-in for the table annotation of the small ORM the app used (a DbUtils-style library that no
 * registry serves): names the table of an entity class.
 */
package lib.db.orm.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {
    String name();
}
