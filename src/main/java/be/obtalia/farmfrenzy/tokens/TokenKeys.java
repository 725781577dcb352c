/*
 * Creates the two plugin-namespaced keys that tag token items, one for the token's type and one
 * for its name, and records each with the STRING data type it is stored under.
 */
package be.obtalia.farmfrenzy.tokens;

import be.obtalia.farmfrenzy.FarmFrenzy;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.NamespacedKey;
import org.bukkit.persistence.PersistentDataType;

public class TokenKeys {

    /**
     * TokenManager.checkIfToken walks this map, so any key added here becomes required on every
     * token item.
     */
    private final Map<NamespacedKey, PersistentDataType> keyMap = new HashMap<>();
    private final NamespacedKey tokenTypeKey;
    private final NamespacedKey tokenNameKey;

    public TokenKeys(FarmFrenzy plugin){
        tokenNameKey = new NamespacedKey(plugin, "tokenname");
        keyMap.put(tokenNameKey, PersistentDataType.STRING);
        tokenTypeKey = new NamespacedKey(plugin, "tokentype");
        keyMap.put(tokenTypeKey,PersistentDataType.STRING);
    }

    public NamespacedKey getTokenNameKey() {
        return tokenNameKey;
    }

    public NamespacedKey getTokenTypeKey() {
        return tokenTypeKey;
    }

    public Map<NamespacedKey,PersistentDataType> getKeyMap(){
        return keyMap;
    }

}
