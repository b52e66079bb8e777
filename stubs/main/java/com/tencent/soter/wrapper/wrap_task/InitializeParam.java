// Stand-in for Tencent Soter's com.tencent.soter.wrapper.wrap_task.InitializeParam: the scenes to prepare keys for.
package com.tencent.soter.wrapper.wrap_task;

public class InitializeParam {

    private final int[] scenes;

    private InitializeParam(int[] scenes) {
        this.scenes = scenes;
    }

    public int[] getScenes() {
        return scenes.clone();
    }

    public static class InitializeParamBuilder {
        private int[] scenes = new int[0];

        public InitializeParamBuilder setScenes(int... scenes) {
            this.scenes = scenes.clone();
            return this;
        }

        public InitializeParam build() {
            return new InitializeParam(scenes);
        }
    }
}
