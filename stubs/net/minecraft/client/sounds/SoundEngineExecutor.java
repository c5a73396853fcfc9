// Stand-in for Minecraft's SoundEngineExecutor; the stand-in has no sound thread, so tasks run at once.
package net.minecraft.client.sounds;

import java.util.concurrent.Executor;

public class SoundEngineExecutor implements Executor {
	@Override
	public void execute(Runnable task) {
		task.run();
	}
}
