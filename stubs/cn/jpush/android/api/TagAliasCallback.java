// Plain stand-in for the JPush SDK (a push server): receives the outcome of setting the alias and tags.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
	void gotResult(int code, String alias, Set<String> tags);
}
