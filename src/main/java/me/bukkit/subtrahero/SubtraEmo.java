package me.bukkit.subtrahero;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Registers the emote permissions, writes default config values and handles /emo reload, /hug,
 * /pop and /kiss. The three emotes share one flow: cooldown check, then either an all-players
 * emote (no args) or a single-target emote (first arg).
 */
public class SubtraEmo extends JavaPlugin {
	
	
    @Override
    public void onEnable() {
        // adds the default values to the config
    	this.getConfig().addDefault("# SubtraEmo", "It´s a emotional plugin for spigot");
    	// § starts a legacy color code inside the message strings below; the strings are sent
    	// as-is, with no & translation.
    	this.getConfig().addDefault("# colors", "Example, use §4 to get color red");
    	
    	/* DEFAULT VALUES FOR HUG */
    	this.getConfig().addDefault("# Hug a player ", "/hug [player]");
    	this.getConfig().addDefault("# hugs everyone online ", "/hug");
    	this.getConfig().addDefault("gethug", "§a%player1% §9is hugging §byou!");
    	this.getConfig().addDefault("youhug", "§bYou §9hugged §d%player2%!");
    	this.getConfig().addDefault("selfhug", "§bYou §9hugged yourself!");
    	this.getConfig().addDefault("hugbc", "§a%player1% §9hugs §d%player2%!");
    	this.getConfig().addDefault("selfhugbc", "§a%player1% §9performed a selfhug!");
    	this.getConfig().addDefault("hugallbc", "§a%player1% §9gives everyone a hug!");
    	this.getConfig().addDefault("nopermhuga", "You do not have permission to hug everyone!");
    	this.getConfig().addDefault("nopermhug", "You do not have permission to perform a hug!");
    	this.getConfig().addDefault("cooldownhugmess", "calm down, you can not hug too fast!");
    	this.getConfig().addDefault("performhug", "Your not allowed to hug youself");
    	this.getConfig().addDefault("hugsound", "ENTITY_CAT_PURR");
    	this.getConfig().addDefault("hugparticle", "HEART");
    	// Stored as a string and parsed with Integer.parseInt on every use, so it must be a whole
    	// number of seconds, e.g. "240" for four minutes.
    	this.getConfig().addDefault("hugcooldown", "240"); // in seconds
    	// Switches are on for yes, or for true, which is what YAML makes of an unquoted yes;
    	// any other value, such as no or off, leaves them off.
    	this.getConfig().addDefault("allowselfhug", "yes");
    	this.getConfig().addDefault("allowhugsound", "yes");
    	this.getConfig().addDefault("allowhugparticle", "yes");
    	/* END OF HUG */
    	
    	/* DEFAULT VALUES FOR KISS */
    	this.getConfig().addDefault("# Kiss a player ", "/kiss [player]");
    	this.getConfig().addDefault("# Kiss everyone online ", "/kiss");
    	this.getConfig().addDefault("getkiss", "§a%player1% §9is kissing §byou!");
    	this.getConfig().addDefault("youkiss", "§bYou §9kissed §d%player2%!");
    	this.getConfig().addDefault("selfkiss", "§bYou §9kissed yourself!");
    	this.getConfig().addDefault("kissbc", "§a%player1% §9is kissing §d%player2%!");
    	this.getConfig().addDefault("selfkissbc", "§a%player1% §9performed a selfkiss!");
    	this.getConfig().addDefault("kissallbc", "§a%player1% §9gives everyone a kiss!");
    	this.getConfig().addDefault("nopermkissa", "You do not have permission to kiss everyone!");
    	this.getConfig().addDefault("nopermkiss", "You do not have permission to perform a kiss!");
    	this.getConfig().addDefault("cooldownkissmess", "calm down, you can not kiss too fast!");
    	this.getConfig().addDefault("performkiss", "Your not allowed to kiss youself");
    	this.getConfig().addDefault("kisssound", "ENTITY_CAT_PURR");
    	this.getConfig().addDefault("kissparticle", "DAMAGE_INDICATOR");
    	this.getConfig().addDefault("kisscooldown", "240"); // in seconds
    	this.getConfig().addDefault("allowselfkiss", "yes");
    	this.getConfig().addDefault("allowkisssound", "yes");
    	this.getConfig().addDefault("allowkissparticle", "yes");
    	/* END OF KISS */
    	
    	/* DEFAULT VALUES FOR POPCORN */
    	this.getConfig().addDefault("# throw popcorn on a player ", "/popcorn [player]");
    	this.getConfig().addDefault("# throw popcorn on everyone online ", "/popcorn");
    	this.getConfig().addDefault("getpop", "§a%player1% §9throws popcorn at §byou!");
    	this.getConfig().addDefault("youpop", "§bYou §9throw popcorn on §d%player2%!");
    	this.getConfig().addDefault("selfpop", "§bYou §9throw popcorn on yourself!");
    	this.getConfig().addDefault("popbc", "§a%player1% §9is throwing popcorn on §d%player2%!");
    	this.getConfig().addDefault("selfpopbc", "§a%player1% §9is throwing popcorn on him/herself!");
    	this.getConfig().addDefault("popallbc", "§a%player1% §9is throwing popcorn on everyone!");
    	this.getConfig().addDefault("nopermpopa", "You do not have permission throw popcorn on everyone!");
    	this.getConfig().addDefault("nopermpop", "You do not have permission to throw popcorn!");
    	this.getConfig().addDefault("cooldownpopmess", "calm down, you can not throw popcorn too fast!");
    	this.getConfig().addDefault("performpop", "Your not allowed to throw popcorn on youself");
    	this.getConfig().addDefault("popsound", "BLOCK_NOTE_BLOCK_GUITAR");
    	this.getConfig().addDefault("popparticle", "VILLAGER_ANGRY");
    	this.getConfig().addDefault("popcooldown", "240"); // in seconds
    	this.getConfig().addDefault("allowselfpop", "yes");
    	this.getConfig().addDefault("allowpopsound", "yes");
    	this.getConfig().addDefault("allowpopparticle", "yes");
    	/* END OF POPCORN */
    	
    	/* WRITE DEFAULTS */
    	this.getConfig().addDefault("# ", "");
    	// copyDefaults(true) copies only keys missing from config.yml, so values already edited by
    	// the admin survive and saveConfig writes just the new ones. The "# ..." keys are ordinary
    	// entries with string values, not YAML comments, and no command reads them.
    	this.getConfig().options().copyDefaults(true);
        saveConfig();
        /* END OF WRITE DEFAULTS */
        
        PluginManager pm = this.getServer().getPluginManager();
        // Field initializers have already built these Permission objects before onEnable runs.
        // addPermission rejects a name that is already registered.
        pm.addPermission(hugs);
        pm.addPermission(huga);
        pm.addPermission(kisss);
        pm.addPermission(kissa);
        pm.addPermission(pops);
        pm.addPermission(popa);
        pm.addPermission(admin);
        // folder holding the per-player cooldown files
        File dir = new File("plugins/SubtraEmo/timed");
        // mkdir creates only the last directory, so plugins/SubtraEmo must already exist. The path
        // is relative to the server's working directory. Each file in it holds one epoch second
        // per player per emote.
        dir.mkdir();
        
        
    }
    
    /* CREATION OF NEEDED PERMISSIONS */
    public Permission hugs = new Permission("SubtraEmo.hug");
    public Permission huga = new Permission("SubtraEmo.hug.all");
    public Permission kisss = new Permission("SubtraEmo.kiss");
    public Permission kissa = new Permission("SubtraEmo.kiss.all");
    public Permission pops = new Permission("SubtraEmo.popcorn");
    public Permission popa = new Permission("SubtraEmo.popcorn.all");
    public Permission admin = new Permission("SubtraEmo.admin");
    
    @Override
    public void onDisable() {}
    
   
    /**
     * Returns true whenever a branch handled the command. A player denied hug/pop/kiss permission
     * gets the message and then reaches the final return false.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
    	
    	// Gets an list of all players online
		Player[] players = Bukkit.getOnlinePlayers().toArray(new Player[Bukkit.getOnlinePlayers().size()]); 
    	
		/* CHECK IF ITS CONSOLE COMMANDS */
    	if(sender instanceof ConsoleCommandSender)
    	{
    		// RELOADS CONFIG FILE IF CORRECT COMMAND USED
    		if(cmd.getName().equalsIgnoreCase("emo"))
    		{
    			// Console: only "emo reload" does anything. Other args, and any other command,
    			// return true silently.
    			if(args.length > 0 && args[0].equalsIgnoreCase("reload"))
        		{
        			// Re-reads config.yml from disk, then writes it back. Message strings are read
        			// fresh from the config on every command, so edits apply at once.
        			this.reloadConfig();
        			this.saveConfig();
        			Bukkit.getLogger().info("SubtraEmo configfile has been reloaded");
        			
        			return true;
        		}
        		else
        		{
        			return true;
        		}
    		}
    		
    		return true;	
    	}
    	/* END OF CHECKING IF ITS CONSOLE COMMANDS */
    	
    	if(sender instanceof Player)
    	{
    		/*CASTS THE SENDER AS A PLAYER*/
    		Player player = (Player) sender;
    		/*END OF CASTING*/
    		
    		/* CHECK IF ITS EMO COMMANDS */
    		if(cmd.getName().equalsIgnoreCase("emo"))
    		{
    			// CHECK IF PLAYER HAS PERMISSION TO USE THE COMMAND
    			if(player.hasPermission("SubtraEmo.admin"))
    			{
    				// RELOADS CONFIG FILE IF CORRECT COMMAND USED
    				if(args.length > 0 && args[0].equalsIgnoreCase("reload"))
    				{
    					this.reloadConfig();
    					this.saveConfig();
    					player.sendMessage(ChatColor.GREEN + "SubtraEmo configfile has been reloaded");
    					System.out.println("SubtraEmo configfile has been reloaded!");
    					return true;
    				}
    				else
    				{
    					player.sendMessage(ChatColor.RED + "Command not found");
    					return true;
    				}
    			}
    			else
    			{
    				player.sendMessage(ChatColor.RED + "Command not found");
    				return true;
    			}
    		}
    		/* END OF CHECKING IF ITS EMO COMMANDS */
    		
    		/* CHECK IF ITS HUG */
    		if(cmd.getName().equalsIgnoreCase("hug"))
    		{
    			if(sender instanceof Player)
    			{
    				/* VARIABLES */
    				boolean allowed;
    				// Whole seconds since the epoch. This matches the unit written to the cooldown
    				// file and of hugcooldown.
    				long unixTime = System.currentTimeMillis() / 1000L;
    				String allbc = this.getConfig().getString("hugallbc");
    				String get1 = this.getConfig().getString("gethug");
    				String part = this.getConfig().getString("hugparticle");
    				String sound = this.getConfig().getString("hugsound");
    				String allowsound = this.getConfig().getString("allowhugsound");
    				String allowparticle = this.getConfig().getString("allowhugparticle");
    				String allowself = this.getConfig().getString("allowselfhug");
    				String noperma = this.getConfig().getString("nopermhuga");
    				String noperm = this.getConfig().getString("nopermhug");
    				String self = this.getConfig().getString("selfhug");
    				String selfbc = this.getConfig().getString("selfhugbc");
    				String you = this.getConfig().getString("youhug");
    				String bc = this.getConfig().getString("hugbc");
    				String coolmess = this.getConfig().getString("cooldownhugmess");
    				String cool = this.getConfig().getString("hugcooldown");	 // in seconds
    				String perform = this.getConfig().getString("performhug");
    				/* END OF VARIABLES */
    				
    				/* TIMER */
    				allowed = false;
    				// One file per emote per player UUID, e.g. timed/hug.<uuid>. Hug, pop and kiss
    				// cooldowns run independently.
    				File f = new File("plugins/SubtraEmo/timed/hug." + player.getUniqueId());
    				if(f.exists() && !f.isDirectory())
    				{ 
    					// checks if a player has a file called hug.playersUUID
    					try (BufferedReader br = new BufferedReader(new FileReader(f))) {
							String line = br.readLine();
							int lastUse = Integer.parseInt(line);
							int cooldown = Integer.parseInt(cool);
							// Stored time plus cooldown must have passed. With 1000 stored and 240
							// configured, the emote is allowed again from second 1240.
							if((lastUse + cooldown) <= unixTime)
							{
								allowed = true;
								// allow it
							}
							else
							{
								allowed = false;
								//dont allow it
							}
						} catch (IOException e) {
							// If reading fails, allowed keeps its false value and the player gets the
							// cooldown message.
							e.printStackTrace();
						}
    				}
    				else // no file called hug.playersUUID yet
    				{
    					allowed = true;
    					// allow it
    				}
    				
    				// The cooldown is started here, before the permission and target checks below.
    				// An attempt later refused for lacking permission deletes the file again, which
    				// allows the next use as an expired cooldown would.
    				if(allowed != true)
    				{
    					player.sendMessage(ChatColor.RED + coolmess);
    					return true;
    				}
    				else
    				{
    					// write the current time to the file
    					try {
    						// false overwrites, so the file always holds only the latest use time
    						// as decimal text.
    						FileWriter writer = new FileWriter("plugins/SubtraEmo/timed/hug." +player.getUniqueId(), false); // false - to overwrite
							writer.write(unixTime + "");
							writer.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
    					// end of writing the current time to the file
    				}
    				
    				/* END OF TIMER */
    				
    				if(args.length == 0) //if no args given
    				{
    					if(player.hasPermission("SubtraEmo.hug.all")) // checks if the player has the project selected permission
        				{
        					// Messages everyone online if no arguments given
        					allbc = allbc.replace("%player1%", player.getName());
        					Bukkit.getServer().broadcastMessage(allbc);
        					// end Messages everyone online
        						
        					get1 = get1.replace("%player1%", player.getName());
        					for(int i = 0; i < players.length; i++)
        					{
 					
        						// Reference comparison against the sender. The sender receives the
        						// selfhug text, which gets no placeholder replacement, instead of
        						// gethug.
        						if(player != players[i])
        						{
        							players[i].sendMessage(get1); //sends everyone that there's a hug going on
        						}
        						else
        						{
        							players[i].sendMessage(self); //sends yourself that there's a self hug going on
        						}
        						
        						// Player.spawnParticle and playSound act per player, so each
        						// online player sees the particles and hears the sound only at
        						// their own location. That is 50 particles spread 1 block on each
        						// axis, at volume 2 and pitch 1.
        						if(isOn(allowparticle))
        						{
	        						// displays particles
	        						Particle particle = Particle.valueOf(part.toUpperCase());
	    							players[i].spawnParticle(particle, players[i].getLocation(), 50, 1, 1, 1);
	    							// end of displays particles	
        						}
        						
        						if(isOn(allowsound))
        						{
	        						// plays sound
	        						Sound soundEffect = Sound.valueOf(sound.toUpperCase());
	    							players[i].playSound(players[i].getLocation(), soundEffect, 2, 1);
	    							// plays sound
        						}
        							
        					}
        					return true;
        				}
        				else // tells the player that he´s not allowed to give everyone a hug
        				{
        					// No return here; control falls through to the final return false.
        					player.sendMessage(ChatColor.RED + noperma); 
        					f.delete(); // a refused attempt starts no cooldown
        				}
        				//end of sending everyone online a hug
    				}
    				else 
    				{
    					
    					if(player.hasPermission("SubtraEmo.hug")) // checks if the player has the project selected permission 
    					{
    						
    						// The sender's own sound and particles play before the target is
    						// resolved. They play even for a self-target or an unknown name.
    						if(isOn(allowsound))
    						{
    							// plays sound
        						Sound soundEffect = Sound.valueOf(sound.toUpperCase());
    							player.playSound(player.getLocation(), soundEffect, 2, 1);
    							// plays sound
    						}
    							
    						if(isOn(allowparticle))
    						{
    							// displays particles
    							Particle particle = Particle.valueOf(part.toUpperCase());
    							player.spawnParticle(particle, player.getLocation(), 50, 1, 1, 1);
    							// end of displays particles
    						}
    						
    						
    						// Returns null when no online player matches args[0]. Extra args are
    						// ignored.
    						Player play2 = Bukkit.getPlayer(args[0]); //gets the player using the args given
    						if(play2 != null) //if the player exists online
    						{
    							// Self-targeting lands in the else branch, where effects are not
    							// repeated for the sender.
    							if(play2 != player) //checks of the selected player is himself
    							{
    								if(isOn(allowsound))
    	    						{
    									// plays sound
    		    						Sound soundEffect = Sound.valueOf(sound.toUpperCase());
    									play2.playSound(play2.getLocation(), soundEffect, 2, 1);
    									// plays sound
    	    						}
    							
    								if(isOn(allowparticle))
    	    						{
    									// displays particles
    									Particle particle = Particle.valueOf(part.toUpperCase());
    									play2.spawnParticle(particle, play2.getLocation(), 50, 1, 1, 1);
    									// end of displays particles
    	    						}
    								
    								
    								// get1 takes %player1%, you takes %player2%, and bc takes
    								// both.
    								get1 = get1.replace("%player1%", player.getName());
    								you = you.replace("%player2%", play2.getName());
    								play2.sendMessage(get1); //send to the other player that theres a hug for him
    								player.sendMessage(you); //send to you that your hugging the other guy
    								bc = bc.replace("%player1%", player.getName());
    								bc = bc.replace("%player2%", play2.getName());
    								Bukkit.getServer().broadcastMessage(bc); //sends message to everyone online that your giving a hug
    							}
    							else // if it is yourself
    							{
    								// Self-emote only when allowselfhug is on;
    								// otherwise the sender gets performhug.
    								if(isOn(allowself))
    								{
    									player.sendMessage(self); //sends a message to yourself that your hugging yourself
    									selfbc = selfbc.replace("%player1%", player.getName());
    									Bukkit.getServer().broadcastMessage(selfbc); //sends message to everyone online that the player is hugging himself
    								}
    								else
    								{
    									player.sendMessage(perform);
    								}
    							}
    						}
    						else //if the player does not exist online
    						{
    							// An offline or unknown name is still shown verbatim in the
    							// messages and broadcast. Nobody else gets sound or particles.
    							bc = bc.replace("%player1%", player.getName());
								bc = bc.replace("%player2%", args[0]);
								you = you.replace("%player2%", args[0]);
								player.sendMessage(you); //sends a message to yourself that your hugging the given name
								Bukkit.getServer().broadcastMessage(bc); //sends message to everyone online that the player is hugging the given name
    						}
    						// Reached for every branch of a permitted single-target hug, including
    						// the refused self-hug.
    						return true;
    					}
    					else // tells the player that he´s not allowed to give a hug
						{
    						// Falls through to return false, like the missing hug.all case.
    						player.sendMessage(ChatColor.RED + noperm); 
    						f.delete(); // a refused attempt starts no cooldown
						}	
    				}
    				
    			}
    		}
    		/* END OF CHECKING IF ITS HUG */
    		
    		/* CHECK IF ITS POPCORN */
    		if(cmd.getName().equalsIgnoreCase("pop"))
    		{
    			
    			if(sender instanceof Player)
    			{
    				/* VARIABLES POP */
    				boolean allowed;
    				long unixTime = System.currentTimeMillis() / 1000L;
    				String allbc = this.getConfig().getString("popallbc");
    				String get1 = this.getConfig().getString("getpop");
    				String part = this.getConfig().getString("popparticle");
    				String sound = this.getConfig().getString("popsound");
    				String allowsound = this.getConfig().getString("allowpopsound");
    				String allowparticle = this.getConfig().getString("allowpopparticle");
    				String allowself = this.getConfig().getString("allowselfpop");
    				String noperma = this.getConfig().getString("nopermpopa");
    				String noperm = this.getConfig().getString("nopermpop");
    				String self = this.getConfig().getString("selfpop");
    				String selfbc = this.getConfig().getString("selfpopbc");
    				String you = this.getConfig().getString("youpop");
    				String bc = this.getConfig().getString("popbc");
    				String coolmess = this.getConfig().getString("cooldownpopmess");
    				String cool = this.getConfig().getString("popcooldown");	 // in seconds
    				String perform = this.getConfig().getString("performpop");
    				/* END OF VARIABLES POP */
    				
    				/* TIMER */
    				allowed = false;
    				// Separate pop.<uuid> file, so the popcorn cooldown is independent of hug and
    				// kiss.
    				File f = new File("plugins/SubtraEmo/timed/pop." + player.getUniqueId());
    				if(f.exists() && !f.isDirectory())
    				{ 
    					// checks if a player has a file called pop.playersUUID
    					try (BufferedReader br = new BufferedReader(new FileReader(f))) {
							String line = br.readLine();
							int lastUse = Integer.parseInt(line);
							int cooldown = Integer.parseInt(cool);
							// Same rule as hug: allowed once stored time plus popcooldown is at or
							// before now.
							if((lastUse + cooldown) <= unixTime)
							{
								allowed = true;
								// allow it
							}
							else
							{
								allowed = false;
								//dont allow it
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
    				}
    				else // no file called pop.playersUUID yet
    				{
    					allowed = true;
    					// allow it
    				}
    				
    				// As with hug, the timestamp is rewritten before the permission checks (and
    				// deleted again when they refuse), and a failed read counts as on cooldown.
    				if(allowed != true)
    				{
    					player.sendMessage(ChatColor.RED + coolmess);
    					return true;
    				}
    				else
    				{
    					// write the current time to the file
    					try {
    						FileWriter writer = new FileWriter("plugins/SubtraEmo/timed/pop." +player.getUniqueId(), false); // false - to overwrite
							writer.write(unixTime + "");
							writer.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
    					// end of writing the current time to the file
    				}
    				
    				/* END OF TIMER */
    				
    				if(args.length == 0) //if no args given
    				{
    				
    					if(player.hasPermission("SubtraEmo.popcorn.all")) // checks if the player has the project selected permission
        				{
        					// Messages everyone online if no arguments given
        					allbc = allbc.replace("%player1%", player.getName());
        					Bukkit.getServer().broadcastMessage(allbc);
        					// end Messages everyone online
        						
        					get1 = get1.replace("%player1%", player.getName());
        					// Each player sees their own particles and hears their own sound. The
        					// sender gets selfpop unreplaced instead of getpop.
        					for(int i = 0; i < players.length; i++)
        					{
        						if(player != players[i])
        						{
        							players[i].sendMessage(get1); //sends everyone that a player has thrown a popcorn at you!
        						}
        						else
        						{
        							players[i].sendMessage(self); //sends that you are throwing popcorn at yourself!
        						}
        							
        						if(isOn(allowparticle))
        						{
	        						// displays particles
	        						Particle particle = Particle.valueOf(part.toUpperCase());
	    							players[i].spawnParticle(particle, players[i].getLocation(), 50, 1, 1, 1);
	    							// end of displays particles	
        						}
        						
        						if(isOn(allowsound))
        						{
	        						// plays sound
	        						Sound soundEffect = Sound.valueOf(sound.toUpperCase());
	    							players[i].playSound(players[i].getLocation(), soundEffect, 2, 1);
	    							// plays sound
        						}
        							
        					}
        					return true;
        				}
        				else // tells the player that he´s not allowed to throw popcorn on everyone
        				{
        					// Falls through to return false.
        					player.sendMessage(ChatColor.RED + noperma); 
        					f.delete(); // a refused attempt starts no cooldown
        				}
        				//end of sending everyone online a pop
    					
    				}
    				else
    				{
    					
    					if(player.hasPermission("SubtraEmo.popcorn")) // checks if the player has the project selected permission
    					{
    						// The sender's effects play before the target lookup, as in hug.
    						if(isOn(allowsound))
    						{
    							// plays sound
        						Sound soundEffect = Sound.valueOf(sound.toUpperCase());
    							player.playSound(player.getLocation(), soundEffect, 2, 1);
    							// plays sound
    						}
    						
    						if(isOn(allowparticle))
    						{
    							// displays particles
    							Particle particle = Particle.valueOf(part.toUpperCase());
    							player.spawnParticle(particle, player.getLocation(), 50, 1, 1, 1);
    							// end of displays particles
    						}
    						
    						
    						Player play2 = Bukkit.getPlayer(args[0]); //gets the player using the args given
    						if(play2 != null) //if the player exists online
    						{
    							if(play2 != player) //checks of the selected player is himself
    							{
    								if(isOn(allowsound))
    	    						{
    									// plays sound
    		    						Sound soundEffect = Sound.valueOf(sound.toUpperCase());
    									play2.playSound(play2.getLocation(), soundEffect, 2, 1);
    									// plays sound
    	    						}
    							
    								if(isOn(allowparticle))
    	    						{
    									// displays particles
    									Particle particle = Particle.valueOf(part.toUpperCase());
    									play2.spawnParticle(particle, play2.getLocation(), 50, 1, 1, 1);
    									// end of displays particles
    	    						}
    								
    								
    								get1 = get1.replace("%player1%", player.getName());
    								you = you.replace("%player2%", play2.getName());
    								play2.sendMessage(get1); //send to the other player that a player has thrown a popcorn at
    								player.sendMessage(you); //send to you that you throw a popcorn to the other player
    								bc = bc.replace("%player1%", player.getName());
    								bc = bc.replace("%player2%", play2.getName());
    								Bukkit.getServer().broadcastMessage(bc); //sends message to everyone online that someone is throwing popcorn someone else
    							}
    							else // if it is yourself
    							{
    								if(isOn(allowself))
    								{
    									// Only when allowselfpop is on.
    									player.sendMessage(self); //sends a message to yourself that you are throwing a popcorn to yourself
    									selfbc = selfbc.replace("%player1%", player.getName());
    									Bukkit.getServer().broadcastMessage(selfbc); //sends message to everyone online that the player is throwing popcorn at himself
    								}
    								else
    								{
    									player.sendMessage(perform); //tells the player that he is not able to throw popcorn at himself
    								}
    								
    							}
    						}
    						else //if the player does not exist online
    						{
    							// An unknown or offline name is used verbatim in youpop and popbc.
    							bc = bc.replace("%player1%", player.getName());
								bc = bc.replace("%player2%", args[0]);
								you = you.replace("%player2%", args[0]);
								player.sendMessage(you); //sends a message to yourself that you are throwing popcorn on the given name
								Bukkit.getServer().broadcastMessage(bc); //sends message to everyone online that a player is throwing popcorn at the given name
    						}
    						return true;
    					}
    					else // tells the player that he is not allowed to throw popcorn
						{
    						// Falls through to return false.
    						player.sendMessage(ChatColor.RED + noperm); 
    						f.delete(); // a refused attempt starts no cooldown
						}	
    				}
    				
    				
    			}
    			
    		}
    		
    		/* END OF CHECKING IF ITS POPCORN */
    		
    		/* CHECK IF ITS KISS */
    		if(cmd.getName().equalsIgnoreCase("kiss"))
    		{
    			
    			
    			if(sender instanceof Player)
    			{
    				/* VARIABLES */
    				boolean allowed;
    				long unixTime = System.currentTimeMillis() / 1000L;
    				String allbc = this.getConfig().getString("kissallbc");
    				String get1 = this.getConfig().getString("getkiss");
    				String part = this.getConfig().getString("kissparticle");
    				String sound = this.getConfig().getString("kisssound");
    				String allowsound = this.getConfig().getString("allowkisssound");
    				String allowparticle = this.getConfig().getString("allowkissparticle");
    				String allowself = this.getConfig().getString("allowselfkiss");
    				String noperma = this.getConfig().getString("nopermkissa");
    				String noperm = this.getConfig().getString("nopermkiss");
    				String self = this.getConfig().getString("selfkiss");
    				String selfbc = this.getConfig().getString("selfkissbc");
    				String you = this.getConfig().getString("youkiss");
    				String bc = this.getConfig().getString("kissbc");
    				String coolmess = this.getConfig().getString("cooldownkissmess");
    				String cool = this.getConfig().getString("kisscooldown");	 // in seconds
    				String perform = this.getConfig().getString("performkiss");
    				/* END OF VARIABLES KISS */
    				
    				/* TIMER */
    				allowed = false;
    				// Separate kiss.<uuid> file, so the kiss cooldown is independent of hug and
    				// pop.
    				File f = new File("plugins/SubtraEmo/timed/kiss." + player.getUniqueId());
    				if(f.exists() && !f.isDirectory())
    				{ 
    					// checks if a player has a file called kiss.playersUUID
    					try (BufferedReader br = new BufferedReader(new FileReader(f))) {
							String line = br.readLine();
							int lastUse = Integer.parseInt(line);
							int cooldown = Integer.parseInt(cool);
							// Allowed once stored time plus kisscooldown is at or before now.
							if((lastUse + cooldown) <= unixTime)
							{
								allowed = true;
								// allow it
							}
							else
							{
								allowed = false;
								//dont allow it
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
    				}
    				else // no file called kiss.playersUUID yet
    				{
    					allowed = true;
    					// allow it
    				}
    				
    				// As with hug, the timestamp is rewritten before the permission checks (and
    				// deleted again when they refuse), and a failed read counts as on cooldown.
    				if(allowed != true)
    				{
    					player.sendMessage(ChatColor.RED + coolmess);
    					return true;
    				}
    				else
    				{
    					// write the current time to the file
    					try {
    						FileWriter writer = new FileWriter("plugins/SubtraEmo/timed/kiss." +player.getUniqueId(), false); // false - to overwrite
							writer.write(unixTime + "");
							writer.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
    					// end of writing the current time to the file
    				}
    				
    				/* END OF TIMER */
    				
    				if(args.length == 0)
    				{
    					
    					if(player.hasPermission("SubtraEmo.kiss.all")) // checks if the player has the project selected permission
        				{
        					// Messages everyone online if no arguments given
        					allbc = allbc.replace("%player1%", player.getName());
        					Bukkit.getServer().broadcastMessage(allbc);
        					// end Messages everyone online
        						
        					get1 = get1.replace("%player1%", player.getName());
        					// Same per-player loop as hug. The sender gets selfkiss unreplaced
        					// instead of getkiss.
        					for(int i = 0; i < players.length; i++)
        					{
 					
        						
        						if(player != players[i])
        						{
        							players[i].sendMessage(get1); //sends everyone that a player is kisssing them
        						}
        						else
        						{
        							players[i].sendMessage(self); //sends yourself that you are kissing yourself
        						}
        							
        						if(isOn(allowparticle))
        						{
	        						// displays particles
	        						Particle particle = Particle.valueOf(part.toUpperCase());
	    							players[i].spawnParticle(particle, players[i].getLocation(), 50, 1, 1, 1);
	    							// end of displays particles	
        						}
        						
        						if(isOn(allowsound))
        						{
	        						// plays sound
	        						Sound soundEffect = Sound.valueOf(sound.toUpperCase());
	    							players[i].playSound(players[i].getLocation(), soundEffect, 2, 1);
	    							// plays sound
        						}
        							
        					}
        					return true;
        				}
        				else // tells the player that he´s not allowed to kiss everyone
        				{
        					// Falls through to return false.
        					player.sendMessage(ChatColor.RED + noperma); 
        					f.delete(); // a refused attempt starts no cooldown
        				}
        				//end of sending everyone online a kiss
    					
    				}
    				else 
    				{
    					
    					if(player.hasPermission("SubtraEmo.kiss")) // checks if the player has the project selected permission 
    					{
    						// The sender's effects play before the target lookup, as in hug.
    						if(isOn(allowsound))
    						{
    							// plays sound
        						Sound soundEffect = Sound.valueOf(sound.toUpperCase());
    							player.playSound(player.getLocation(), soundEffect, 2, 1);
    							// plays sound
    						}	
    						
    						if(isOn(allowparticle))
    						{
    							// displays particles
    							Particle particle = Particle.valueOf(part.toUpperCase());
    							player.spawnParticle(particle, player.getLocation(), 50, 1, 1, 1);
    							// end of displays particles
    						}
    						
    						Player play2 = Bukkit.getPlayer(args[0]); //gets the player using the args given
    						if(play2 != null) //if the player exists online
    						{
    							if(play2 != player) //checks of the selected player is himself
    							{
    								if(isOn(allowsound))
    	    						{
    									// plays sound
    		    						Sound soundEffect = Sound.valueOf(sound.toUpperCase());
    									play2.playSound(play2.getLocation(), soundEffect, 2, 1);
    									// plays sound
    	    						}
    							
    								if(isOn(allowparticle))
    	    						{
    									// displays particles
    									Particle particle = Particle.valueOf(part.toUpperCase());
    									play2.spawnParticle(particle, play2.getLocation(), 50, 1, 1, 1);
    									// end of displays particles
    	    						}
    								
    								get1 = get1.replace("%player1%", player.getName());
    								you = you.replace("%player2%", play2.getName());
    								play2.sendMessage(get1); //send to the other player that theres a kiss going on
    								player.sendMessage(you); //send to you that your kissing the other player
    								bc = bc.replace("%player1%", player.getName());
    								bc = bc.replace("%player2%", play2.getName());
    								Bukkit.getServer().broadcastMessage(bc); //sends message to everyone online that you are kissing
    							}
    							else // if it is yourself
    							{
    								// Only when allowselfkiss is on.
    								if(isOn(allowself))
    								{
    									player.sendMessage(self); //sends a message to yourself that you are kissing yourself
    									selfbc = selfbc.replace("%player1%", player.getName());
    									Bukkit.getServer().broadcastMessage(selfbc); //sends message to everyone online that the player is kissing himself
    								}
    								else
    								{
    									player.sendMessage(perform);
    								}
    							}
    						}
    						else //if the player does not exist online
    						{
    							// An unknown or offline name is used verbatim in youkiss and
    							// kissbc.
    							bc = bc.replace("%player1%", player.getName());
								bc = bc.replace("%player2%", args[0]);
								you = you.replace("%player2%", args[0]);
								player.sendMessage(you); //sends a message to yourself that you are kissing the given name
								Bukkit.getServer().broadcastMessage(bc); //sends message to everyone online that the player is kissing the given name
    						}
    						
    						return true;
    						
    					}
    					else // tells the player that he´s not allowed to give a kiss
						{
    						// Falls through to return false.
    						player.sendMessage(ChatColor.RED + noperm); 
    						f.delete(); // a refused attempt starts no cooldown
						}	
    				}
    				
    			}
    			
    			
    			
    		}
    		
    		/* END OF CHECKING IF ITS KISS */
    		
    	} 
    	
    	
    	
    	
    	// Reached for commands none of the branches handle, and after a denied hug, pop or kiss.
    	return false;
    	
    }
    
    /** A switch is on for yes, or for true, which YAML makes of an unquoted yes. */
    private static boolean isOn(String value) {
    	return value.equalsIgnoreCase("yes") || value.equalsIgnoreCase("true");
    }
    
    
}
