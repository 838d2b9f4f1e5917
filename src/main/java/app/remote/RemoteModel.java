/*
 * Abstract base for remote models whose identity rests on modelName, baseModel and modelType:
 * equals compares them, hashCode is computed from them and toString lists them by name. Two static
 * EnumMaps keyed by a_2 are shared by every instance.
 */
package app.remote;

import c3.o_2;

import java.util.EnumMap;
import java.util.Map;

import p3.x0_2;
import p3.y0_2;

import x6.l;
import y6.a_2;

public abstract class RemoteModel {
    private static final Map privateTypeMap = new EnumMap(a_2.class);
    private String modelName;
    public static final Map typeMap = new EnumMap(a_2.class);
    private l modelType;
    private a_2 baseModel;

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // The instanceof check accepts any subclass, so instances of two different subclasses are
        // equal when their three fields match.
        if (!(obj instanceof RemoteModel)) {
            return false;
        }
        RemoteModel remoteModel = (RemoteModel) obj;
        if (o_2.a(this.modelName, remoteModel.modelName) && o_2.a(this.baseModel, remoteModel.baseModel) && o_2.a(this.modelType, remoteModel.modelType)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return o_2.b(this.modelName, this.baseModel, this.modelType);
    }

    @Override
    public String toString() {
        x0_2 describe = y0_2.a("RemoteModel");
        describe.a("modelName", this.modelName);
        describe.a("baseModel", this.baseModel);
        describe.a("modelType", this.modelType);
        return describe.toString();
    }
}
